/* okhttp3.internal.concurrent.TaskQueue under its R8 name: f = name. */
package vd;

public class c_2 {
    public final String f;

    public c_2(String name) {
        this.f = name;
    }
}
