package analytics.report;

import meta.SchemaRegistry;
import proto.FieldSpec;
import schema.FieldWriter;
import schema.Output;

/**
 * Writer whose static block registers three field specs, numbered 1 to 3, for HomeFragment; each
 * spec is derived from the previous registration, so this order matters.
 */
public final class TripleFieldSchema implements FieldWriter {
    public static final TripleFieldSchema instance = new TripleFieldSchema();

    static {
        FieldSpec spec = new FieldSpec(7);
        spec.number = 1;
        FieldSpec spec1 = SchemaRegistry.newSpec(SchemaRegistry.register(HomeFragment.class, spec.build()), 7);
        spec1.number = 2;
        FieldSpec spec2 = SchemaRegistry.newSpec(SchemaRegistry.register(HomeFragment.class, spec1.build()), 7);
        spec2.number = 3;
        SchemaRegistry.finish(SchemaRegistry.register(HomeFragment.class, spec2.build()));
    }

    @Override
    public final void write(Object obj, Object obj2) {
        androidx.emoji2.text.flatbuffer.IDA.v(obj);
        Output output = (Output) obj2;
        throw null;
    }
}
