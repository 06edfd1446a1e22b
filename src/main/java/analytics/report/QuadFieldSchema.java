package analytics.report;

import meta.SchemaRegistry;
import proto.FieldSpec;
import schema.FieldWriter;
import schema.Output;

/**
 * Writer whose static block registers four chained field specs, numbered 1 to 4, for HomeFragment;
 * each spec is derived from the registration before it.
 */
public final class QuadFieldSchema implements FieldWriter {
    public static final QuadFieldSchema instance = new QuadFieldSchema();

    static {
        FieldSpec spec = new FieldSpec(7);
        spec.number = 1;
        FieldSpec spec1 = SchemaRegistry.newSpec(SchemaRegistry.register(HomeFragment.class, spec.build()), 7);
        spec1.number = 2;
        FieldSpec spec2 = SchemaRegistry.newSpec(SchemaRegistry.register(HomeFragment.class, spec1.build()), 7);
        spec2.number = 3;
        FieldSpec spec3 = SchemaRegistry.newSpec(SchemaRegistry.register(HomeFragment.class, spec2.build()), 7);
        spec3.number = 4;
        SchemaRegistry.finish(SchemaRegistry.register(HomeFragment.class, spec3.build()));
    }

    @Override
    public final void write(Object obj, Object obj2) {
        androidx.emoji2.text.flatbuffer.IDA.v(obj);
        Output output = (Output) obj2;
        throw null;
    }
}
