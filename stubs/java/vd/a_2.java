/* okhttp3.internal.concurrent.Task under its R8 name: c = name. */
package vd;

public abstract class a_2 {
    public final String c;

    public a_2(String name) {
        this.c = name;
    }
}
