/*
 * Starts, at most once, a spring animation for a transition set, with the starting velocity
 * estimated from recent position samples. A 20-slot ring buffer holds sample times and positions.
 * startSpringAnimation records the start position as the newest sample and configures a critically
 * damped spring from that position. It then registers this listener for updates and an end
 * callback and derives the velocity from the samples. onTransitionEnd only sets ended.
 */
package unnamed;

import android.view.animation.AnimationUtils;

import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import java.util.ArrayList;
import java.util.Arrays;

public final class SpringTransitionListener extends TransitionListenerBase {
   public boolean ended;
   public SpringAnimation spring;
   public long startPosition;
   public final PositionHistory velocityTracker;
   public final TransitionSet transitionSet;
   public PendingTask pending;
   public boolean started;

   public SpringTransitionListener(TransitionSet transitionSet) {
      this.transitionSet = transitionSet;
      this.startPosition = -1L;
      PositionHistory history = new PositionHistory(6);
      long[] times = new long[20];
      history.times = times;
      history.positions = new float[20];
      history.head = 0;
      // Long.MIN_VALUE marks a slot as never written, which ends the backward scan.
      Arrays.fill(times, Long.MIN_VALUE);
      this.velocityTracker = history;
   }

   @Override
   public final void onTransitionEnd(Transition transition) {
      this.ended = true;
   }

   public final void startSpringAnimation() {
      // If a spring already exists, the call does nothing.
      if(this.spring == null) {
         long now = AnimationUtils.currentAnimationTimeMillis();
         float position = this.startPosition;
         PositionHistory history = this.velocityTracker;
         int head = history.head;
         float[] positions = (float[])history.positions;
         long[] times = (long[])history.times;
         // Record the current sample in the ring buffer
         int next = (head + 1) % 20;
         history.head = next;
         times[next] = now;
         positions[next] = position;
         FloatHolder holder = new FloatHolder();
         float velocity = 0.0F;
         holder.value = 0.0F;
         this.spring = new SpringAnimation(holder);
         ColorTint force = new ColorTint();
         force.setDampingRatio(1.0F);
         force.setStiffness(200.0F);
         SpringAnimation spring = this.spring;
         spring.springForce = force;
         spring.startValue = this.startPosition;
         spring.hasStartValue = true;
         ArrayList updateListeners = spring.updateListeners;
         // If the spring is already running, the error is reported and the method returns before
         // velocity, start time and end listener are set.
         if(spring.isRunning) {
            ErrorReporter.report("Error: Update listeners must be added beforethe animation.");
            return;
         }

         if(!updateListeners.contains(this)) {
            updateListeners.add(this);
         }

         SpringAnimation target = this.spring;
         // Estimate the release velocity from the recent samples
         int index = history.head;
         if(index != 0 || times[index] != Long.MIN_VALUE) {
            long newest = times[index];
            int count = 0;
            long previous = newest;

            // Walks back from the newest sample, counting samples at most 100 ms older than the
            // newest and no more than 40 ms apart from the next newer one, up to all 20.
            while(true) {
               long time = times[index];
               if(time == Long.MIN_VALUE) {
                  break;
               }

               float gap = Math.abs(time - previous);
               if(newest - time > 100.0F || gap > 40.0F) {
                  break;
               }

               // Index 0 wraps to 19 through 20 minus one.
               if(index == 0) {
                  index = 20;
               }

               --index;
               if(++count >= 20) {
                  break;
               }

               previous = time;
            }

            // With fewer than two samples the velocity stays 0.
            if(count >= 2) {
               int last = history.head;
               if(count == 2) {
                  int prior;
                  if(last == 0) {
                     prior = 19;
                  } else {
                     prior = last - 1;
                  }

                  // Two samples give a plain slope in units per millisecond, times 1000 for per
                  // second: 100 at 1000 ms and 120 at 1010 ms give 2000.
                  float elapsed = times[last] - times[prior];
                  if(elapsed != 0.0F) {
                     velocity = (positions[last] - positions[prior]) / elapsed * 1000.0F;
                  }
               } else {
                  // first is the oldest counted slot, kept non-negative by adding 21: head 1 with
                  // 5 samples gives 17, covering slots 17, 18, 19, 0 and 1; end is one past head.
                  int first = (last - count + 21) % 20;
                  last += 21;
                  int end = last % 20;
                  long lastTime = times[first];
                  float lastValue = positions[first];
                  int second = first + 1;
                  int i = second % 20;
                  float work = 0.0F;

                  for(; i != end; i++, i %= 20) {
                     long time = times[i];
                     float delta = time - lastTime;
                     if(delta != 0.0F) {
                        float value = positions[i];
                        double sign = Math.signum(work);
                        float currentVelocity = (float)(Math.sqrt(2.0F * Math.abs(work)) * sign);
                        float sampleVelocity = (value - lastValue) / delta;
                        // work grows by each segment's speed times its difference from the
                        // velocity that work already implies, with the first segment at half
                        // weight, and the velocity is recovered as the signed square root of twice
                        // work.
                        work = Math.abs(sampleVelocity) * (sampleVelocity - currentVelocity) + work;
                        if(i == second) {
                           work *= 0.5F;
                        }

                        lastValue = value;
                        lastTime = time;
                     }
                  }

                  double sign = Math.signum(work);
                  velocity = (float)(Math.sqrt(Math.abs(work) * 2.0F) * sign) * 1000.0F;
               }
            }
         }

         target.startVelocity = velocity;
         SpringAnimation timed = this.spring;
         timed.startTime = this.transitionSet.A + 1L;
         timed.threshold = -1.0F;
         timed.setVisibilityThreshold(4.0F);
         SpringAnimation listened = this.spring;
         CallbackAdapter callback = new CallbackAdapter(this, 1);
         ArrayList endListeners = listened.endListeners;
         if(!endListeners.contains(callback)) {
            endListeners.add(callback);
         }
      }

   }
}
