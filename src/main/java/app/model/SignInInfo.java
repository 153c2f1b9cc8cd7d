package app.model;

import java.util.List;

/** The earn page: the sport tasks and the URLs that start them and claim their reward. */
public class SignInInfo {
    public String startUrl;
    public String receiveUrl;
    public List<SportsClockIn> sportsClockIn;

    public static class SportsClockIn {
        public int type;
        public String title;
        public int completeNumber;
        public int total;
        public int status;
        public long point;
    }
}
