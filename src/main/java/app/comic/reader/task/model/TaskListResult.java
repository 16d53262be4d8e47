package app.comic.reader.task.model;

/** The task list of api/excitationsys/task/list as the gift-list pull (work type 261) reads it. */
public class TaskListResult {
    public Account account;
    public LuckDraw luckDraw;
    /** Gifts received on the user's behalf; absent when the answer carries none. */
    public AutoReceived isAutoReceived;

    public static class Account {
        public float goods;
        public float giftGoods;
        public float ticketGoods;
    }

    public static class LuckDraw {
        public int current;
        public int target;
    }

    public static class AutoReceived {
        public boolean state;
    }
}
