/*
 * Describes a protobuf message for the runtime. It keeps the default instance, info string and
 * objects array as given, and decodes a flags integer from the start of info. The 1 bit of flags
 * selects proto2, otherwise the 4 bit selects editions, otherwise proto3; the 2 bit marks
 * MessageSet wire format.
 */
package unnamed;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ProtoSyntax;

/**
 * 用于保存一个protobuf消息的信息
 * 包括其默认实例、信息字符串、标志和对象数组
 */
public final class ProtoMessageInfo implements MessageInfo {
    // 默认实例
    public final MessageLite defaultInstance;
    // 信息字符串
    public final String info;
    // 标志
    public final int flags;
    // 对象数组
    public final Object[] objects;

    /**
     * 构造方法
     * 初始化默认实例、信息字符串、对象数组，并计算标志
     */
    public ProtoMessageInfo(MessageLite defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;

        // Each char at or above 0xD800 contributes its low 13 bits, shifted 13 further left each
        // time, and the first char below 0xD800 ends the value; for example, 0xE001 then 0x0002
        // give 1 | (2 << 13) = 16385. An empty info throws StringIndexOutOfBoundsException.
        int index = 0;

        // 获取第一个字符，判断是否为高位字符，如果是则继续取下一个字符
        char first = info.charAt(index++);
        if (first < 0xd800) {
            flags = first;
            return;
        }
        int value = first & 0x1fff;
        int shift = 13;
        while (true) {
            // 依次取每个字符，判断是否为高位字符，如果是则继续取下一个字符
            char c = info.charAt(index++);
            if (c >= 0xd800) {
                value |= (c & 0x1fff) << shift;
                shift += 13;
            } else {
                // 将最后一个字符左移到对应位置并合并
                value |= (int) c << shift;
                flags = value;
                return;
            }
        }
    }

    /**
     * 判断是否为 MessageSet 线格式
     */
    @Override
    public final boolean isMessageSetWireFormat() {
        return (flags & 2) == 2;
    }

    /**
     * 返回默认实例
     */
    @Override
    public final MessageLite getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * 返回protobuf语法
     */
    @Override
    public final ProtoSyntax getSyntax() {
        // 根据不同的条件判断语法，返回相关的枚举值
        return (flags & 1) != 0 ? ProtoSyntax.PROTO2 : (flags & 4) == 4 ? ProtoSyntax.EDITIONS : ProtoSyntax.PROTO3;
    }
}
