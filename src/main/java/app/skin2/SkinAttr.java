package app.skin2;

public final class SkinAttr {

    public final String attrName;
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

    @Override
    public String toString() {
        // Each field goes on its own line after "SkinAttr " and "["; attrValueTypeName and the
        // closing "\n]" are passed to HeaderUtils.build.
        return app.helpers.HeaderUtils.build(new StringBuilder("SkinAttr \n[\nattrName=").append(attrName).append(", \nattrValueRefId=").append(attrValueRefId).append(", \nattrValueRefName=").append(attrValueRefName).append(", \nattrValueTypeName="), attrValueTypeName, "\n]");
    }
}
