/*
 * Immutable value holding a uri, four optional strings and a pixel width and height. It is built
 * from a MediaRequestBuilder and can be turned back into one with toBuilder. equals and hashCode
 * delegate to isEqualTo and computeHash, and both of those cover all seven fields.
 */
package app.dispatch;

import android.net.Uri;

import common.CodecTables;

public final class MediaRequest {
    public final Uri uri;
    public final String title;
    public final String description;
    public final int widthPx;
    public final int heightPx;
    public final String tag;
    public final String label;

    /**
     * Copies every field, so new MediaRequest(x.toBuilder()) has the same field values as x; edit
     * the builder copy, since the request itself is immutable.
     */
    public final MediaRequestBuilder toBuilder() {
        final MediaRequestBuilder builder = new MediaRequestBuilder();
        builder.uri = this.uri;
        builder.title = this.title;
        builder.description = this.description;
        builder.widthPx = this.widthPx;
        builder.heightPx = this.heightPx;
        builder.tag = this.tag;
        builder.label = this.label;
        return builder;
    }

    public final boolean isEqualTo(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaRequest)) {
            return false;
        }
        final MediaRequest uRequest = (MediaRequest) o;
        // uri is compared with equals, so it must be non-null on this side. The four strings go
        // through CodecTables.equal, and width and height are compared as ints.
        return uri.equals(uRequest.uri) && CodecTables.equal(this.title, uRequest.title) && CodecTables.equal(this.description, uRequest.description) && this.widthPx == uRequest.widthPx && this.heightPx == uRequest.heightPx && CodecTables.equal(this.tag, uRequest.tag) && CodecTables.equal(this.label, uRequest.label);
    }

    public final int computeHash() {
        // Folds the fields in declaration order with multiplier 31, with each null string counting
        // as 0. For example, with all strings null and width and height 0, the result is
        // uri.hashCode() * 31^6, wrapping on int overflow.
        final int n = uri.hashCode() * 31;
        final String title = this.title;
        int hashCode = 0;
        int n2;
        if (title == null) {
            n2 = 0;
        }
        else {
            n2 = title.hashCode();
        }
        final int n3 = (n + n2) * 31;
        final String description = this.description;
        int hashCode2;
        if (description == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = description.hashCode();
        }
        final int n4 = (n3 + hashCode2) * 31 + this.widthPx;
        final int n5 = (n4 * 31 + this.heightPx) * 31;
        final String tag = this.tag;
        int hashCode3;
        if (tag == null) {
            hashCode3 = 0;
        }
        else {
            hashCode3 = tag.hashCode();
        }
        final int n6 = (n5 + hashCode3) * 31;
        final String label = this.label;
        if (label != null) {
            hashCode = label.hashCode();
        }
        return n6 + hashCode;
    }

    @Override
    public final boolean equals(Object obj) {
        return isEqualTo(obj);
    }

    @Override
    public final int hashCode() {
        return computeHash();
    }

    public MediaRequest(MediaRequestBuilder builder) {
        // The builder's uri is cast to Uri, so a value of another type fails here with
        // ClassCastException.
        this.uri = (Uri) builder.uri;
        this.title = builder.title;
        this.description = builder.description;
        this.widthPx = builder.widthPx;
        this.heightPx = builder.heightPx;
        this.tag = builder.tag;
        this.label = builder.label;
    }
}
