/*
 * Copies four BundleData fields into typed final fields, then runs HeaderUtils.checkValue on two
 * more fields that are not stored; a failed cast throws before either check runs.
 */
package skinattr;

import bundle.BundleData;
import helper.HeaderUtils;

public final class SkinBundle {
    public final ResourceRef primary;
    public final ConfigRef secondary;
    public final OptionsRef tertiary;
    public final ExtraRef quaternary;

    public SkinBundle(BundleData data) {
        this.primary = (ResourceRef) data.resource;
        this.secondary = (ConfigRef) data.config;
        this.tertiary = (OptionsRef) data.options;
        this.quaternary = (ExtraRef) data.extra;
        HeaderUtils.checkValue(data.requiredFirst);
        HeaderUtils.checkValue(data.requiredSecond);
    }
}
