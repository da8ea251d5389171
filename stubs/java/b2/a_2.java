/* kotlinx.coroutines.internal.Symbol under its R8 name; the int is R8's merged-class id. */
package b2;

public final class a_2 {
    public final String symbol;

    public a_2(String symbol, int mergedClassId) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
