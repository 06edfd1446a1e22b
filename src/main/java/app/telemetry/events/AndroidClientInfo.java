/*
 * Immutable value object holding twelve nullable device, build and locale fields. equals, hashCode
 * and toString each walk the fields in declaration order. equals treats two nulls as equal and
 * stops at the first field that differs. hashCode folds the field hashes with the constant 1000003
 * so that objects equal under equals hash alike. toString lists every field by name and ends
 * through HeaderUtils.
 */
package app.telemetry.events;

import app.util.HeaderUtils;

public final class AndroidClientInfo extends ClientInfoPayload {

    /**
     * All twelve fields are public, final and nullable. equals, hashCode and toString each visit
     * them in this declaration order, so a new field must be added to all three in the same
     * position.
     */
    public final Integer sdkVersion;
    public final String model;
    public final String hardware;
    public final String device;
    public final String product;
    public final String osBuild;
    public final String manufacturer;
    public final String fingerprint;
    public final String locale;
    public final String country;
    public final String mccMnc;
    public final String applicationBuild;

    @Override
    public final boolean equals(Object object) {
        // Identity returns true at once. Inside the labelled block mismatch, any field that
        // differs jumps with break to the shared false return after the block.
        if (object != this) {
            boolean result;
            mismatch: {
                // An object that is not a ClientInfoPayload, including null, skips every field
                // check and falls through to false.
                if (object instanceof ClientInfoPayload) {
                    ClientInfoPayload payload = (ClientInfoPayload) object;
                    // Every field check below follows one pattern. A null on this side matches
                    // only a null on the other side; otherwise the value's own equals decides, so
                    // Integer and String compare by value, not by reference.
                    Integer version = this.sdkVersion;
                    if (version == null) {
                        AndroidClientInfo other = (AndroidClientInfo) payload;
                        if (other.sdkVersion != null) {
                            break mismatch;
                        }
                    } else {
                        AndroidClientInfo other = (AndroidClientInfo) payload;
                        if (!version.equals(other.sdkVersion)) {
                            break mismatch;
                        }
                    }

                    // The model and every later String field are read through the one reused
                    // local, value, which keeps each block the same shape.
                    String value = this.model;
                    if (value == null) {
                        AndroidClientInfo other = (AndroidClientInfo) payload;
                        if (other.model != null) {
                            break mismatch;
                        }
                    } else {
                        AndroidClientInfo other = (AndroidClientInfo) payload;
                        if (!value.equals(other.model)) {
                            break mismatch;
                        }
                    }

                    value = this.hardware;
                    if (value == null) {
                        AndroidClientInfo other = (AndroidClientInfo) payload;
                        if (other.hardware != null) {
                            break mismatch;
                        }
                    } else {
                        AndroidClientInfo other = (AndroidClientInfo) payload;
                        if (!value.equals(other.hardware)) {
                            break mismatch;
                        }
                    }

                    value = this.device;
                    if (value == null) {
                        AndroidClientInfo other = (AndroidClientInfo) payload;
                        if (other.device != null) {
                            break mismatch;
                        }
                    } else {
                        AndroidClientInfo other = (AndroidClientInfo) payload;
                        if (!value.equals(other.device)) {
                            break mismatch;
                        }
                    }

                    value = this.product;
                    if (value == null) {
                        AndroidClientInfo other = (AndroidClientInfo) payload;
                        if (other.product != null) {
                            break mismatch;
                        }
                    } else {
                        AndroidClientInfo other = (AndroidClientInfo) payload;
                        if (!value.equals(other.product)) {
                            break mismatch;
                        }
                    }

                    value = this.osBuild;
                    if (value == null) {
                        AndroidClientInfo other = (AndroidClientInfo) payload;
                        if (other.osBuild != null) {
                            break mismatch;
                        }
                    } else {
                        AndroidClientInfo other = (AndroidClientInfo) payload;
                        if (!value.equals(other.osBuild)) {
                            break mismatch;
                        }
                    }

                    value = this.manufacturer;
                    if (value == null) {
                        AndroidClientInfo other = (AndroidClientInfo) payload;
                        if (other.manufacturer != null) {
                            break mismatch;
                        }
                    } else {
                        AndroidClientInfo other = (AndroidClientInfo) payload;
                        if (!value.equals(other.manufacturer)) {
                            break mismatch;
                        }
                    }

                    value = this.fingerprint;
                    if (value == null) {
                        AndroidClientInfo other = (AndroidClientInfo) payload;
                        if (other.fingerprint != null) {
                            break mismatch;
                        }
                    } else {
                        AndroidClientInfo other = (AndroidClientInfo) payload;
                        if (!value.equals(other.fingerprint)) {
                            break mismatch;
                        }
                    }

                    value = this.locale;
                    if (value == null) {
                        AndroidClientInfo other = (AndroidClientInfo) payload;
                        if (other.locale != null) {
                            break mismatch;
                        }
                    } else {
                        AndroidClientInfo other = (AndroidClientInfo) payload;
                        if (!value.equals(other.locale)) {
                            break mismatch;
                        }
                    }

                    value = this.country;
                    if (value == null) {
                        AndroidClientInfo other = (AndroidClientInfo) payload;
                        if (other.country != null) {
                            break mismatch;
                        }
                    } else {
                        AndroidClientInfo other = (AndroidClientInfo) payload;
                        if (!value.equals(other.country)) {
                            break mismatch;
                        }
                    }

                    value = this.mccMnc;
                    if (value == null) {
                        AndroidClientInfo other = (AndroidClientInfo) payload;
                        if (other.mccMnc != null) {
                            break mismatch;
                        }
                    } else {
                        AndroidClientInfo other = (AndroidClientInfo) payload;
                        if (!value.equals(other.mccMnc)) {
                            break mismatch;
                        }
                    }

                    // The last field decides the result directly. Reaching this point means all
                    // eleven earlier fields matched, and a match here is the only path that
                    // returns true.
                    value = this.applicationBuild;
                    if (value == null) {
                        AndroidClientInfo other = (AndroidClientInfo) payload;
                        if (other.applicationBuild == null) {
                            return true;
                        }
                    } else {
                        AndroidClientInfo other = (AndroidClientInfo) payload;
                        if (value.equals(other.applicationBuild)) {
                            return true;
                        }
                    }
                }

                // Reached when the object is not a payload, or when only applicationBuild differs.
                result = false;
                return result;
            }

            // Target of every break mismatch, meaning one of the first eleven fields differed.
            result = false;
            return result;
        } else {
            return true;
        }
    }

    /**
     * The hash starts from sdkVersion's hash (0 for null) xor 1000003, times 1000003. Each later
     * field's hash (0 for null) is xored in and the running value is multiplied by 1000003 again.
     * applicationBuild is xored in last with no trailing multiply. int multiplication wraps on
     * overflow, but equal field values still always give equal results. Example: a null sdkVersion
     * starts from 0 ^ 1000003 = 1000003, then times 1000003.
     */
    @Override
    public final int hashCode() {
        Integer version = this.sdkVersion;
        int hash = ((version == null ? 0 : version.hashCode()) ^ 1000003) * 1000003;
        String model = this.model;
        hash = (hash ^ (model == null ? 0 : model.hashCode())) * 1000003;
        String hardware = this.hardware;
        hash = (hash ^ (hardware == null ? 0 : hardware.hashCode())) * 1000003;
        String device = this.device;
        hash = (hash ^ (device == null ? 0 : device.hashCode())) * 1000003;
        String product = this.product;
        hash = (hash ^ (product == null ? 0 : product.hashCode())) * 1000003;
        String osBuild = this.osBuild;
        hash = (hash ^ (osBuild == null ? 0 : osBuild.hashCode())) * 1000003;
        String manufacturer = this.manufacturer;
        hash = (hash ^ (manufacturer == null ? 0 : manufacturer.hashCode())) * 1000003;
        String fingerprint = this.fingerprint;
        hash = (hash ^ (fingerprint == null ? 0 : fingerprint.hashCode())) * 1000003;
        String locale = this.locale;
        hash = (hash ^ (locale == null ? 0 : locale.hashCode())) * 1000003;
        String country = this.country;
        hash = (hash ^ (country == null ? 0 : country.hashCode())) * 1000003;
        String mccMnc = this.mccMnc;
        hash = (hash ^ (mccMnc == null ? 0 : mccMnc.hashCode())) * 1000003;
        String applicationBuild = this.applicationBuild;
        // The last field skips the multiply, so its hash is xored straight into the low bits of
        // the result.
        return (applicationBuild != null ? applicationBuild.hashCode() : 0) ^ hash;
    }

    @Override
    public final String toString() {
        // Fields are appended in declaration order. A null field prints as "null", because
        // StringBuilder.append writes that text for a null reference.
        StringBuilder builder = new StringBuilder("AndroidClientInfo{sdkVersion=");
        builder.append(this.sdkVersion);
        builder.append(", model=");
        builder.append(this.model);
        builder.append(", hardware=");
        builder.append(this.hardware);
        builder.append(", device=");
        builder.append(this.device);
        builder.append(", product=");
        builder.append(this.product);
        builder.append(", osBuild=");
        builder.append(this.osBuild);
        builder.append(", manufacturer=");
        builder.append(this.manufacturer);
        builder.append(", fingerprint=");
        builder.append(this.fingerprint);
        builder.append(", locale=");
        builder.append(this.locale);
        builder.append(", country=");
        builder.append(this.country);
        builder.append(", mccMnc=");
        builder.append(this.mccMnc);
        builder.append(", applicationBuild=");
        // The builder, the last field and the closing brace are handed to
        // HeaderUtils.appendAndBuild, and its result is returned as the whole string.
        return HeaderUtils.appendAndBuild(builder, this.applicationBuild, "}");
    }

    /**
     * Stores every argument as given with no checks, so any or all fields may be null. The order
     * of the twelve parameters matches the order of the fields.
     */
    public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }
}
