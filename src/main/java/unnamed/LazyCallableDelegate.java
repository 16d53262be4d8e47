package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.LazyThreadSafetyMode;
import kotlin.reflect.KVisibility;

/**
 * 延迟初始化函数，包一层代理
 * Implementation of {@link ReflectProperty} that delegates to another lazily created one.
 */
public abstract class LazyCallableDelegate implements ReflectProperty {
    
    public final LazyValue callable;
    
    /**
     * 创建延迟代理
     *
     * @param supplier supplier of the callable
     */
    public LazyCallableDelegate(final ObjectSupplier supplier) {
        // Under LazyThreadSafetyMode.PUBLICATION, concurrent first reads may each run the
        // supplier, but only one result is kept.
        callable = kotlin.a.b(LazyThreadSafetyMode.PUBLICATION, supplier);
    }
    
    /**
     * 获取委托
     */
    public final ReflectProperty getCallable() {
        // Every method goes through here. A supplier result that is not a ReflectProperty throws
        // ClassCastException.
        return (ReflectProperty) callable.getValue();
    }
    
    /**
     * 调用函数
     *
     * @param args Function arguments.
     * @return The return value of the call.
     */
    @Override
    public final Object call(Object... args) {
        // The delegate gets its own copy of the argument array. A null array throws
        // NullPointerException.
        return getCallable().call(Arrays.copyOf(args, args.length));
    }
    
    /**
     * 绑定并调用
     *
     * @param args Map of arguments.
     * @return The return value of the call.
     */
    @Override
    public final Object callBy(Map args) {
        return getCallable().callBy(args);
    }
    
    /**
     * 比较函数
     */
    @Override
    public final boolean equals(Object other) {
        // Compares the delegate, not this wrapper, with other.
        return ObjectUtils.areEqual(getCallable(), other);
    }
    
    /**
     * 获取注解
     *
     * @return 函数/属性的注解列表
     */
    @Override
    public final List getAnnotations() {
        return getCallable().getAnnotations();
    }
    
    /**
     * 获取参数
     *
     * @return 函数/属性的参数列表
     */
    @Override
    public final List getParameters() {
        return getCallable().getParameters();
    }
    
    /**
     * 获取返回类型
     *
     * @return 委托对象的返回类型
     */
    @Override
    public final ProviderCall getReturnType() {
        return getCallable().getReturnType();
    }
    
    /**
     * 获取类型参数列表
     */
    @Override
    public final List getTypeParameters() {
        return getCallable().getTypeParameters();
    }
    
    /**
     * 获取可见性
     *
     * @return 函数/属性的可见性
     */
    @Override
    public final KVisibility getVisibility() {
        return getCallable().getVisibility();
    }
    
    /**
     * hashcode
     */
    @Override
    public final int hashCode() {
        // Uses the delegate's hash, to stay consistent with equals.
        return getCallable().hashCode();
    }
    
    /**
     * 获取是否是抽象
     *
     * @return true : 属性抽象
     */
    @Override
    public final boolean isAbstract() {
        return getCallable().isAbstract();
    }
    
    /**
     * 获取是否是常量
     *
     * @return true : 属性常量
     */
    @Override
    public final boolean isConst() {
        return getCallable().isConst();
    }
    
    
    /**
     * 获取是否是 final
     *
     * @return true : 不允许覆盖
     */
    @Override
    public final boolean isFinal() {
        return getCallable().isFinal();
    }
    
    
    /**
     * 获取是否是 lateinit
     *
     * @return true : lateinit 属性
     */
    @Override
    public final boolean isLateinit() {
        return getCallable().isLateinit();
    }
    
    
    /**
     * 获取是否是打开
     *
     * @return true : 属性开放的可能是在类覆盖
     */
    @Override
    public final boolean isOpen() {
        return getCallable().isOpen();
    }
    
    /**
     * 获取是否是挂起状态
     *
     * @return true : 函数挂起
     */
    @Override
    public final boolean isSuspend() {
        return getCallable().isSuspend();
    }
    
    /**
     * 字符串
     */
    @Override
    public final String toString() {
        return getCallable().toString();
    }
}
