/*
 * Codes int arrays element by element under the int contract: writes emit each int with its index,
 * reads append one int to an IntListBuilder, and the size reported is the element count.
 */
package unnamed;

public final class IntArraySchema extends PrimitiveCoder {
   public static final IntArraySchema INSTANCE = new IntArraySchema(SchemaContracts.INT_CONTRACT);

   @Override
   public final void writeElements(ByteSink output, Object value, int count) {
      int[] values = (int[])value;
      output.getClass();
      values.getClass();

      // count must not exceed the array length, or indexing throws ArrayIndexOutOfBoundsException.
      for(int i = 0; i < count; ++i) {
         WriteContext context = this.context;
         output.writeInt(i, values[i], context);
      }

   }

   @Override
   public final void readElement(FieldReader input, int index, Object builder) {
      IntListBuilder intBuilder = (IntListBuilder)builder;
      intBuilder.getClass();
      int value = input.readInt(this.context, index);
      // Capacity is ensured before the post-increment append, which stores at the old size.
      BaseBuilder.ensureWritable(intBuilder);
      intBuilder.data[intBuilder.size++] = value;
   }

   @Override
   public final Object newBuilder(Object value) {
      int[] values = (int[])value;
      values.getClass();
      IntListBuilder builder = new IntListBuilder();
      // The builder starts on the given array itself, with its full length as size.
      builder.data = values;
      builder.size = values.length;
      builder.reserve(10);
      return builder;
   }

   @Override
   public final Object emptyValue() {
      return new int[0];
   }

   @Override
   public final int getSerializedSize(Object value) {
      int[] values = (int[])value;
      values.getClass();
      return values.length;
   }

   public IntArraySchema(SerializerContract contract) {
      super(contract);
   }
}
