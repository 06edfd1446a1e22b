/*
 * Holds one application's control code and URL. It is written to a Parcel and created again
 * through CREATOR, while the data, metadata and apply methods of its interface return null or do
 * nothing.
 */
package app.subtitle;

import android.os.Parcel;
import android.os.Parcelable;

import app.animation.PickerValueListener;

import app.dispatch.MediaDetailsBuilder;
import app.dispatch.MediaFormat;

import metadata.HobbyItemClickListener;

/**
 * AitEntry is the entry produced by {@link app.subtitle.PayloadDecoder#decode}
 * for each application of an application information table section.
 */
public final class AitEntry implements HobbyItemClickListener {
    public static final Parcelable.Creator<AitEntry> CREATOR = new PickerValueListener(4);

    public final int controlCode;
    public final String url;

    public AitEntry(int code, String url) {
        this.controlCode = code;
        this.url = url;
    }

    @Override public int describeContents() { return 0; }
    @Override public byte[] getData() { return null; }
    @Override public MediaFormat getMetadata() { return null; }
    @Override public void applyTo(MediaDetailsBuilder builder) { }
    @Override public String toString() { return "Ait(controlCode=" + this.controlCode + ",url=" + this.url + ")"; }
    /**
     * Writes the URL before the control code, so whatever reads the parcel must take them back in
     * that same order.
     */
    @Override public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.url);
        parcel.writeInt(this.controlCode);
    }
}
