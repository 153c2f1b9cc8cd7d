/*
 * The single constructor sets all four public fields. Because it is declared, Java generates no
 * no-argument constructor.
 */
package app.model;

public class TypedItem {
    public int type;
    public int errCode;
    public String first;
    public String second;

    public TypedItem(int type, int errCode, String first, String second) {
        this.type = type;
        this.errCode = errCode;
        this.first = first;
        this.second = second;
    }
}
