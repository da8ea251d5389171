/* kotlin-reflect's name.Name under its R8 name. */
package mc;

public final class e_2 {
    public final String asString;

    public e_2(String asString) {
        this.asString = asString;
    }

    @Override
    public String toString() {
        return asString;
    }
}
