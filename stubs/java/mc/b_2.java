/* kotlin-reflect's name.ClassId under its R8 name. */
package mc;

public final class b_2 {
    public final String asString;

    public b_2(String asString) {
        this.asString = asString;
    }

    @Override
    public String toString() {
        return asString;
    }
}
