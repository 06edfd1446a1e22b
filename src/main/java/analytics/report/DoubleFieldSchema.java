package analytics.report;

import meta.SchemaRegistry;
import proto.FieldSpec;
import schema.FieldWriter;
import schema.Output;

/**
 * Writer whose static block registers two field specs for HomeFragment. The second is derived from
 * the registration of the first, so this order matters.
 */
public final class DoubleFieldSchema implements FieldWriter {
    public static final DoubleFieldSchema instance = new DoubleFieldSchema();

    static {
        FieldSpec spec = new FieldSpec(7);
        spec.number = 1;
        FieldSpec spec1 = SchemaRegistry.newSpec(SchemaRegistry.register(HomeFragment.class, spec.build()), 7);
        spec1.number = 2;
        SchemaRegistry.finish(SchemaRegistry.register(HomeFragment.class, spec1.build()));
    }

    @Override
    public final void write(Object obj, Object obj2) {
        androidx.emoji2.text.flatbuffer.IDA.v(obj);
        Output output = (Output) obj2;
        throw null;
    }
}
