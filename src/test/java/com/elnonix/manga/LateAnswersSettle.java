package com.elnonix.manga;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Lets the last test's late answers land before the next test's setup clears the main looper.
 * The screens load on background threads; an answer that arrives after the last test ended is
 * posted to the main looper, and when that post came after the looper was cleared, the next
 * test's setup ran it while no application was set (a toast or a layout pass then threw in
 * Robolectric's shadows and failed that test). Robolectric calls this first in each test's setup,
 * before it clears the loopers. Registered in META-INF/services.
 */
public class LateAnswersSettle implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
