// Stand-in for Tencent's coral ad model (com.tencent.qqpim.discovery.AdDisplayModel), with the fields the app reads.
package com.tencent.qqpim.discovery;

public class AdDisplayModel {
    /** A third-party (GDT) slot rather than the engine's own ad. */
    public boolean a;
    /** GDT ad kind: 2 native, 4 splash, 5 banner. */
    public int b;
    /** The ad's key. */
    public String d;
    /** GDT placement id. */
    public String e;
    /** How many GDT ads to load. */
    public int f;
    /** GDT splash fetch delay. */
    public int g;
    /** The ad's source type, sent with each report. */
    public int i;
}
