/*
 * Adds one trailing row after the data rows of a RecyclerView list, and uses it to drive paging.
 * That row shows a footer while loadState is 0 and a loading row in any other state. Binding the
 * loading row or one of the last data rows calls triggerLoadMore. Only state 1 starts a load: it
 * moves to 2, disables the parent SmartRefreshLayout and calls loadMoreListener. setLoadState
 * later re-enables the layout and redraws the row. Subclasses supply the data rows through the
 * abstract count, type, create and bind methods.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.lang.ref.WeakReference;
import java.util.Objects;

/** Auto load-more base adapter */
public abstract class LoadMoreAdapter extends RecyclerView.Adapter {

    /**
     * Both row types must differ from every value getDataViewType returns, because
     * onCreateViewHolder checks these two before deferring to createDataHolder.
     */
    private static final int VIEW_TYPE_FOOTER = 65537;
    private static final int VIEW_TYPE_LOADING = 65538;
    /**
     * Set on attach and cleared on detach, so the adapter never keeps its RecyclerView alive.
     */
    public WeakReference listRef;
    public LoaderListener loadMoreListener;

    /**
     * Starts at 0, so a fresh adapter shows the footer rather than the loading row.
     */
    public int loadState;

    public abstract void bindDataHolder(RecyclerView.ViewHolder viewHolder, int position);

    public abstract RecyclerView.ViewHolder createDataHolder(ViewGroup parent, int viewType);

    public abstract int getDataViewType(int position);

    /**
     * 载入更多底部显示布局
     *
     * @param parent 父容器
     */
    public BaseViewHolder2 createFooterHolder(ViewGroup parent) {
        return new EntranceHolderBase(
                Objects.requireNonNull(LayoutInflater.from(parent.getContext()).inflate(
                        LayoutRes3.item_bottom, parent, false)), 0);
    }

    public abstract int getDataCount();

    @Override
    public int getItemCount() {
        // An empty data set gets no trailing row either, so neither footer nor loader appears.
        if (getDataCount() == 0) return 0;
        return getDataCount() + 1; // 多加一个载入更多
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            // States 1, 2 and 3 all use the loading row; its bind step tells "waiting for tap" (3)
            // from the others.
            return (loadState == 0) ? VIEW_TYPE_FOOTER : VIEW_TYPE_LOADING;
        }
        return getDataViewType(position);
    }

    /**
     * 显示最后一项-加载状态
     *
     * @param state 加载状态 0:显示底部 1:准备自动加载 2:加载中 3:等待点击加载
     */
    public final void setLoadState(int state) {
        // Only a move into 2 from a state other than 3 skips the refresh. For example,
        // triggerLoadMore's 1 to 2 step disables the layout itself right after, so re-enabling it
        // here would undo that. Going from 3 to 2 redraws the row from "tap to load" to "loading".
        boolean changed = (loadState == 3 || state != 2);
        loadState = state;
        if (changed) {
            RecyclerView recyclerView = listRef != null ? (RecyclerView) listRef.get() : null;
            ViewParent parent = recyclerView != null ? recyclerView.getParent() : null;
            if (parent instanceof SmartRefreshLayout) {
                ((SmartRefreshLayout) parent).setEnabled(true);
            }
            // Without this guard an empty list would notify position -1.
            if (getItemCount() > 0) {
                notifyItemChanged(getItemCount() - 1);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        listRef = new WeakReference<>(recyclerView);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // Any holder that is a BaseViewHolder2 gets only onBind and never reaches bindDataHolder.
        if (viewHolder instanceof BaseViewHolder2) {
            ((BaseViewHolder2) viewHolder).onBind();
        } else if (viewHolder instanceof NameProgressHolder) {
            // Binding the loading row itself can start a load, but only while loadState is 1.
            triggerLoadMore();
            NameProgressHolder holder = (NameProgressHolder) viewHolder;
            int state = loadState;
            holder.progressView.setVisibility(state == 3 ? View.GONE : View.VISIBLE);
            holder.textView.setText(state == 3 ? StringIds.wait_to_load : StringIds.loading);
            UiUtils.setClickCallback(viewHolder.itemView, new CallbackDispatcher(this, 8));
        } else {
            // With 20 data rows, getItemCount is 21 and the test is position > 15, so binding rows
            // 16 to 19 tries to load more.
            if (viewHolder.getBindingAdapterPosition() > getItemCount() - 6) {
                triggerLoadMore();
            }
            bindDataHolder(viewHolder, viewHolder.getBindingAdapterPosition());
        }
    }

    public final void triggerLoadMore() {
        RecyclerView recyclerView = listRef != null ? (RecyclerView) listRef.get() : null;
        ViewParent parent = recyclerView != null ? recyclerView.getParent() : null;
        // No load starts while the parent's w0 equals RefreshState.Refreshing.
        if (parent instanceof SmartRefreshLayout
                && ((SmartRefreshLayout) parent).w0 == RefreshState.Refreshing) {
            return;
        }
        // States 0, 2 and 3 do nothing here, which keeps a second load from starting while one
        // runs.
        if (loadState == 1) {
            setLoadState(2);
            // 状态跳转至-加载中
            if (parent instanceof SmartRefreshLayout) {
                ((SmartRefreshLayout) parent).setEnabled(false);
            }
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_LOADING:
                return new NameProgressHolder(
                        Objects.requireNonNull(LayoutInflater.from(parent.getContext()).inflate(
                                LayoutRes3.item_load_more, parent, false)));
            case VIEW_TYPE_FOOTER:
                return createFooterHolder(parent);

            default:
                return createDataHolder(parent, viewType);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (listRef != null) {
            // Clears the weak reference so later triggerLoadMore or setLoadState calls find no
            // parent layout.
            listRef.clear();
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
