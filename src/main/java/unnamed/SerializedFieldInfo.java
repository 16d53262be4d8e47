package unnamed;

import java.lang.reflect.Field;
import kotlin.collections.ArraysKt;

/**
 * 继承自 ReflectiveFieldBase 类，自定义序列化字段的值。
 */
public final class SerializedFieldInfo extends ReflectiveFieldBase {
    // 模式，用于控制序列化的方式
    public final int mode;

    /**
     * 构造方法，初始化父类和模式。
     *
     * @param field     字段
     * @param flag      传给父类的第一个标志
     * @param otherFlag 传给父类的第二个标志
     * @param mode      序列化模式
     */
    public SerializedFieldInfo(Field field, boolean flag, boolean otherFlag, int mode) {
        super(field, flag, otherFlag);
        this.mode = mode;
    }

    /**
     * 序列化字段的值。
     * 根据模式不同进行不同的处理。
     */
    @Override
    public void serializeValues(Object[] args) {
        switch (mode) {
            case 1 -> {
                // Mode 1 rejects a null args array, lets the parent serialize args as usual, then
                // adds the converted array as one extra value. Other modes only call the parent.
                args.getClass();
                // 调用父类方法
                super.serializeValues(args);
                // 转换对象数组后添加
                addSerializedValue(ArgsConverter.convert(args));
            }
            default -> super.serializeValues(args);
        }
    }
}
