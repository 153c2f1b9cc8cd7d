package app.model;

/** The earn page; its sport tasks are what the task click handlers read. */
public class SignInInfo {

    public static class SportsClockIn {
        public int type;
        public int completeNumber;
        public int total;
        public int status;
    }
}
