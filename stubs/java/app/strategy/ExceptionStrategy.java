/* kotlin.random.Random under the name util/suppress gives it (what createStrategy returns). */
package app.strategy;

public abstract class ExceptionStrategy extends kotlin.random.Random {
}
