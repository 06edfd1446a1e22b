/*
 * Immutable value holder for an attribute name and the id, name and type name of the value it
 * refers to, with a multi-line toString.
 */
package app.skin2;

public final class SkinAttr {

    public final String attrName;
    /**
     * Numeric id of the referenced value; toString prints it in decimal.
     */
    public final int attrValueRefId;
    public final String attrValueRefName;
    public final String attrValueTypeName;

    public SkinAttr(
            String attrName,
            int attrValueRefId,
            String attrValueRefName,
            String attrValueTypeName) {
        this.attrName = attrName;
        this.attrValueRefId = attrValueRefId;
        this.attrValueRefName = attrValueRefName;
        this.attrValueTypeName = attrValueTypeName;
    }

    /**
     * Null string fields print as the text null, because string concatenation converts them.
     */
    @Override
    public String toString() {
        // Each field goes on its own line between "SkinAttr \n[" and "\n]".
        return "SkinAttr \n[\nattrName=" + attrName + ", \nattrValueRefId=" + attrValueRefId + ", \nattrValueRefName=" + attrValueRefName + ", \nattrValueTypeName=" + attrValueTypeName + "\n]";
    }
}
