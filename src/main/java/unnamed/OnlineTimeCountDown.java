/*
 * Counts down in one-second ticks and reports elapsed time to the view model's LiveData. When the
 * count finishes, it claims the online-time reward with the stored result code.
 */
package unnamed;

import android.os.CountDownTimer;

import com.elnonix.manga.task.OnlineTimeVewModel;

public final class OnlineTimeCountDown extends CountDownTimer {
    public OnlineTimeCountDown(OnlineTimeVewModel viewModel, long finishTime, int resultCode, long millisInFuture) {
        super(millisInFuture, 1000);
        this.viewModel = viewModel;
        this.finishTime = finishTime;
        this.resultCode = resultCode;
    }

    @Override
    public void onFinish() {
        // Pins elapsed to finishTime before the reward is claimed.
        this.viewModel.setElapsedTime(this.finishTime);
        this.viewModel.getElapsedLiveData().postValue(this.viewModel.getElapsedTime());

        this.viewModel.receiveOnlineTimeReward(this.resultCode);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Elapsed is finishTime minus the time remaining, e.g. finishTime 60000 with 45000 left
        // gives 15000.
        long leftTime = this.finishTime - millisUntilFinished;
        viewModel.setElapsedTime(leftTime);

        viewModel.getElapsedLiveData().postValue(leftTime);
    }

    public final OnlineTimeVewModel viewModel;
    public final long finishTime;
    public final int resultCode;
}
