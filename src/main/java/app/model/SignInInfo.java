/*
 * Public fields only: two URL strings and a list of SportsClockIn entries, each a task with its
 * counts and a status.
 */
package app.model;

import java.util.List;

/** The earn page: its sport tasks, and the URLs that start a task and claim its reward. */
public class SignInInfo {
    public String startUrl;
    public String receiveUrl;
    public List<SportsClockIn> sportsClockIn;

    /**
     * Static nested, so entries can be created without an enclosing SignInInfo.
     */
    public static class SportsClockIn {
        public int type;
        public String title;
        public int point;
        public int completeNumber;
        public int total;
        public int status;
    }
}
