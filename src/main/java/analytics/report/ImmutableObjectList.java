package analytics.report;

/**
 * List over the first length slots of elements. The constructor keeps the given array without
 * copying it, so that array must not change afterwards.
 */
public final class ImmutableObjectList extends ObjectListBase {
    public static final ImmutableObjectList EMPTY = new ImmutableObjectList(new Object[0], 0);
    public final transient Object[] elements;
    public final transient int length;

    public ImmutableObjectList(Object[] objArr, int i) {
        this.elements = objArr;
        this.length = i;
    }

    @Override
    public final int copyElementsInto(Object[] objArr) {
        Object[] objArr2 = this.elements;
        int i = this.length;
        // The target array needs at least length slots from index 0. Returns the number of
        // elements written.
        System.arraycopy(objArr2, 0, objArr, 0, i);
        return i;
    }

    @Override
    public final int endOffset() {
        return this.length;
    }

    @Override
    public final int startOffset() {
        return 0;
    }

    @Override
    public final Object[] backingArray() {
        return this.elements;
    }

    @Override
    public final Object get(int i) {
        Common.checkElementIndex(i, this.length);
        Object obj = this.elements[i];
        // A null slot throws NullPointerException here instead of being returned.
        obj.getClass();
        return obj;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
