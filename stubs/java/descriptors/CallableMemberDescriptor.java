/* kotlin-reflect's descriptors.CallableMemberDescriptor. */
package descriptors;

import java.util.Collection;

public interface CallableMemberDescriptor {
    /**
     * Only these two members are here; the kotlin-reflect interface also extends
     * CallableDescriptor and MemberDescriptor and declares getKind and copy.
     */
    CallableMemberDescriptor getOriginal();

    Collection<? extends CallableMemberDescriptor> getOverriddenDescriptors();
}
