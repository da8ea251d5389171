/* kotlin-reflect's TypeCheckerState under the name types/model gives it; TypeInfo = SupertypesPolicy. */
package typecheck;

public abstract class TypeContext {
    public abstract static class TypeInfo {
    }
}
