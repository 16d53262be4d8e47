/*
 * Computes reflection data for the function described by a ReflectFunction, with kind choosing
 * what invoke() produces. Kind 0 maps the function's signature to a Java constructor or method and
 * wraps it in a caller. Kind 1 does the same with a mangled descriptor that adds extra parameters,
 * first searching for an overridden function with optional parameters when the function is a
 * static facade member. Any other kind returns the Java return type. Annotation constructors skip
 * member lookup and get an AnnotationCaller, positional in kind 0 and by name in kind 1.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.EmptyList;
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError;
import kotlin.reflect.jvm.internal.calls.AnnotationConstructorCaller$CallMode;
import kotlin.reflect.jvm.internal.calls.AnnotationConstructorCaller$Origin;
import kotlin.text.StringsKt;

public final class CallerFactory implements ObjectSupplier
{

	/**
	 * 0 and 1 select the two caller builds, and any other value selects the return type lookup.
	 */
	public final int kind;
    public final ReflectFunction descriptor;

    public CallerFactory(ReflectFunction descriptor, int kind)
    {

    	this.kind = kind;
        this.descriptor = descriptor;

    }

    @Override
    public final Object invoke()
    {
        Object result = null;
        switch(kind)
        {

        	case 0:
        	{
        		FunctionDesc functionDescriptor = descriptor.getFunctionDescriptor();
        		kotlin.reflect.jvm.internal.e container = descriptor.container;
        		// The runtime type of the mapped signature picks the branch. Each branch either
        		// returns directly or leaves a Constructor or Method in result for the caller
        		// selection below.
        		ContinuationResumer signature = SignatureMapper.mapSignature(functionDescriptor);
        		if (signature instanceof SourceTitleItem)
        		{
        			if (ViewBindingUtils.isAnnotationConstructor(descriptor))
        			{
        				Class class1 = container.t();
        				Iterable parameters = descriptor.getParameters();
        				// Parameter names are gathered in iteration order and passed with
        				// POSITIONAL_CALL and the KOTLIN origin. No constructor lookup happens for
        				// annotation constructors.
        				ArrayList names = new ArrayList<>(CollectionUtils.sizeOrDefault(parameters, 10));
        				for (ParameterInfo parameter : (Iterable<ParameterInfo>) parameters)
        				{
        					String name = parameter.getName();
        					names.add(name);
        				}
        				return new AnnotationCaller(class1, names, AnnotationConstructorCaller$CallMode.POSITIONAL_CALL, AnnotationConstructorCaller$Origin.KOTLIN);
        			}
        			String desc = ((SourceTitleItem) signature).source.desc;
        			Class class2 = container.t();
        			// The parameter classes are the first element of the pair that
        			// ReflectSupport.loadParameterTypes returns for the descriptor string, loaded
        			// through the container class's loader.
        			ArrayList parameterTypes = (ArrayList) ReflectSupport.loadParameterTypes(ClassLoaders.safeLoader(container.t()), desc, false).first;
        			try
        			{
        				Class[] classes = (Class[]) parameterTypes.toArray(new Class[0]);
        				// A missing constructor leaves result null, which reaches the
        				// KotlinReflectionInternalError below rather than being returned.
        				result = class2.getDeclaredConstructor(Arrays.copyOf(classes, classes.length));
        			}
        			catch (NoSuchMethodException nosuchmethodexception)
        			{
        				// no matching constructor: the result stays null
        			}
        		}
        		else if (signature instanceof TitleItem)
        		{
        			TitleSource titlesource = ((TitleItem) signature).source;
        			// Looks up the member on the container by the mapped name and descriptor, and
        			// whatever comes back is classified below.
        			result = container.F(titlesource.name, titlesource.desc);
        		}
        		else if (signature instanceof JavaMethodItem)
        			result = ((JavaMethodItem) signature).method;
        		else if (signature instanceof JavaConstructorItem)
        			result = ((JavaConstructorItem) signature).constructor;
        		else if (signature instanceof JavaAnnotationItem)
        		{
        			List methods = ((JavaAnnotationItem) signature).methods;
        			Class class3 = container.t();
        			ArrayList names = new ArrayList<>(CollectionUtils.sizeOrDefault(methods, 10));
        			// The loop body sits in the update clause, appending each Method's name in
        			// list order. The methods themselves are also passed, with the JAVA origin.
        			for (Iterator iterator = methods.iterator(); iterator.hasNext(); names.add(((Method) iterator.next()).getName()));
        			return new AnnotationCaller(class3, names, AnnotationConstructorCaller$CallMode.POSITIONAL_CALL, AnnotationConstructorCaller$Origin.JAVA, methods);
        		}
        		else
        		{
        			// Any other signature type goes to ThrowHelper2.throwNoWhenBranch, and the
        			// return after it hands back the still-null result.
        			ThrowHelper2.throwNoWhenBranch();
        			return result;
        		}
        		CallerBase caller;
        		// Constructors get a constructor caller with false as the last flag, where case 1
        		// passes true for the same call.
        		if (result instanceof Constructor)
        			caller = descriptor.createConstructorCaller((Constructor) result, descriptor.getFunctionDescriptor(), false);
        		else
        		if (result instanceof Method)
        		{
        			Method method = (Method) result;
        			// Instance methods use ReflectMethodInvoker with the receiver from
        			// ViewBindingUtils.getBoundReceiver when the descriptor is bound. Otherwise
        			// they get an unbound MethodCaller.
        			if (!Modifier.isStatic(method.getModifiers()))
        			{
        				if (ViewBindingUtils.isBoundReceiver(descriptor))
        					caller = new ReflectMethodInvoker(method, ViewBindingUtils.getBoundReceiver(descriptor));
        				else
        					caller = new MethodCaller(method, false, 6, 0);
        			} else
        			if (((TypedHolder) descriptor.getFunctionDescriptor()).getAnnotations().findAnnotation(ReflectSupport.jvmStaticName) != null)
        			{
        				if (ViewBindingUtils.isBoundReceiver(descriptor))
        					caller = new BoundMethodCaller(method, false, 4);
        				else
        					caller = new MethodCaller(method, true, 4, 1);
        			} else
        			{
        				caller = descriptor.createStaticCaller(method, false);
        			}
        		} else
        		{
        			// Reached when the lookup produced neither a Constructor nor a Method,
        			// including the null left by a missing constructor.
        			throw new KotlinReflectionInternalError("Could not compute caller for function: " + descriptor.getFunctionDescriptor() + " (member = " + result + ")");
        		}
        		// Case 0 adds no extra parameters, hence the empty list, and passes false where
        		// case 1 passes true.
        		return FabAnimationBehavior.wrapCaller(caller, descriptor, EmptyList.INSTANCE, false);
        	}
        	case 1:
        	{
        		// Filled from each SignatureUtils.mangle call below and passed to wrapCaller,
        		// unlike case 0's empty list.
        		ArrayList extraParameters = new ArrayList<>();
        		FunctionDesc functionDescriptor = descriptor.getFunctionDescriptor();
        		kotlin.reflect.jvm.internal.e container = descriptor.container;
        		ContinuationResumer signature = SignatureMapper.mapSignature(functionDescriptor);
        		Executable executable;
        		if (signature instanceof TitleItem)
        		{
        			ReflectCallable overridden = null;
        			boolean hasOptionalParameter = false;
        			// The overridden-function search runs only when the function itself has no
        			// optional parameter. Null entries in the list are skipped.
        			for (Object item : AppRuntime.getParameterList(descriptor))
        			{
        				ParameterInfo parameter = (ParameterInfo) item;
        				if (parameter != null && parameter.isOptional())
        				{
        					hasOptionalParameter = true;
        					break;
        				}
        			}
        			if (!hasOptionalParameter)
        			{
        				// Only a container that is a ReflectDescriptor reporting isFacade
        				// qualifies, and only when the current caller's member is static.
        				ReflectDescriptor facade = container instanceof ReflectDescriptor ? (ReflectDescriptor) container : null;
        				if (facade != null && facade.isFacade())
        				{
        					Member member = descriptor.getCaller().getMember();
        					if (Modifier.isStatic(member.getModifiers()))
        					{
        						// a static facade member takes the default method of an overridden function with optional parameters
        						Iterable overriddenDescriptors = descriptor.getFunctionDescriptor().getOverridden();
        						ArrayList candidates = new ArrayList<>(CollectionUtils.sizeOrDefault(overriddenDescriptors, 10));
        						for (FunctionDesc overriddenDescriptor : (Iterable<FunctionDesc>) overriddenDescriptors)
        						{
        							// Each overridden descriptor must map to a Java class. If one
        							// does not, the error goes to ReflectErrors.reportError and,
        							// if that returns, invoke returns null without building a
        							// caller.
        							DeclarationNode declaration = overriddenDescriptor.getContainingDeclaration();
        							Class containerClass = ReflectSupport.toJavaClass((ClassNode) declaration);
        							if (containerClass == null)
        							{
        								ReflectErrors.reportError(descriptor, "Unknown container class for overridden function: ");
        								return result;
        							}
        							candidates.add(new ReflectFunction((kotlin.reflect.jvm.internal.d) ClassCache.instance.get(containerClass), overriddenDescriptor));
        						}
        						// Stops at the first candidate, in overridden order, that has an
        						// optional parameter. If none has one, overridden stays null and
        						// the function's own signature is used.
        						search:
        						for (Object candidate : candidates)
        						{
        							for (Object item : AppRuntime.getParameterList((ReflectCallable) candidate))
        							{
        								ParameterInfo parameter = (ParameterInfo) item;
        								if (parameter != null && parameter.isOptional())
        								{
        									overridden = (ReflectCallable) candidate;
        									break search;
        								}
        							}
        						}
        					}
        				}
        			}
        			if (overridden != null)
        			{
        				// name is the signature's prefix up to '(' and the rest, from
        				// name.length() on, is the descriptor that gets mangled; for "foo(I)V"
        				// that gives "foo" and "(I)V".
        				String name = StringUtils2.substringBefore(overridden.getSignature(), '(');
        				ValuePair pair = SignatureUtils.mangle(overridden, overridden.getSignature().substring(name.length()));
        				extraParameters.addAll((Set) pair.second);
        				// The third argument is true here whatever the member's modifiers, while
        				// the own-signature path below passes whether the member is non-static.
        				// The last argument tells whether the function has a receiver parameter.
        				executable = container.D(name, (String) pair.first, true, descriptor.getFunctionDescriptor().getReceiverParameter() != null);
        			} else
        			{
        				TitleSource titlesource = ((TitleItem) signature).source;
        				ValuePair pair = SignatureUtils.mangle(descriptor, titlesource.desc);
        				extraParameters.addAll((Set) pair.second);
        				String name = titlesource.name;
        				String desc = (String) pair.first;
        				Member member = descriptor.getCaller().getMember();
        				executable = container.D(name, desc, !Modifier.isStatic(member.getModifiers()), descriptor.getFunctionDescriptor().getReceiverParameter() != null);
        			}
        		}
        		else if (signature instanceof SourceTitleItem)
        		{
        			if (ViewBindingUtils.isAnnotationConstructor(descriptor))
        			{
        				Class class1 = container.t();
        				Iterable parameters = descriptor.getParameters();
        				ArrayList names = new ArrayList<>(CollectionUtils.sizeOrDefault(parameters, 10));
        				for (ParameterInfo parameter : (Iterable<ParameterInfo>) parameters)
        				{
        					String name = parameter.getName();
        					names.add(name);
        				}
        				return new AnnotationCaller(class1, names, AnnotationConstructorCaller$CallMode.CALL_BY_NAME, AnnotationConstructorCaller$Origin.KOTLIN);
        			}
        			// Unlike case 0, the descriptor is mangled first, so the constructor is looked
        			// up with the parameter list that e.B builds from the mangled descriptor.
        			ValuePair pair = SignatureUtils.mangle(descriptor, ((SourceTitleItem) signature).source.desc);
        			extraParameters.addAll((Set) pair.second);
        			String desc = (String) pair.first;
        			Class class2 = container.t();
        			ArrayList parameterTypes = new ArrayList<>();
        			kotlin.reflect.jvm.internal.e.B(parameterTypes, (ArrayList) ReflectSupport.loadParameterTypes(ClassLoaders.safeLoader(container.t()), desc, false).first, true, false);
        			try
        			{
        				Class[] classes = (Class[]) parameterTypes.toArray(new Class[0]);
        				executable = class2.getDeclaredConstructor(Arrays.copyOf(classes, classes.length));
        			}
        			catch (NoSuchMethodException nosuchmethodexception)
        			{
        				// A missing constructor gives a null executable, so no caller is built and
        				// invoke returns null instead of throwing as case 0 does.
        				executable = null;
        			}
        		}
        		else if (signature instanceof JavaAnnotationItem)
        		{
        			List methods = ((JavaAnnotationItem) signature).methods;
        			Class class3 = container.t();
        			ArrayList names = new ArrayList<>(CollectionUtils.sizeOrDefault(methods, 10));
        			for (Iterator iterator = methods.iterator(); iterator.hasNext(); names.add(((Method) iterator.next()).getName()));
        			return new AnnotationCaller(class3, names, AnnotationConstructorCaller$CallMode.CALL_BY_NAME, AnnotationConstructorCaller$Origin.JAVA, methods);
        		}
        		else
        		{
        			// Signature types not handled here, including the Java method and constructor
        			// kinds that case 0 accepts, give a null executable and a null result.
        			executable = null;
        		}
        		CallerBase caller;
        		if (executable instanceof Constructor)
        			caller = descriptor.createConstructorCaller((Constructor) executable, descriptor.getFunctionDescriptor(), true);
        		else
        		if (executable instanceof Method)
        		{
        			// JvmStatic-annotated methods in a class that is not an interface get
        			// BoundMethodCaller or MethodCaller. In an interface, or without the
        			// annotation, createStaticCaller is used with the current caller's bound flag.
        			if (((TypedHolder) descriptor.getFunctionDescriptor()).getAnnotations().findAnnotation(ReflectSupport.jvmStaticName) != null)
        			{
        				DeclarationNode declaration = descriptor.getFunctionDescriptor().getContainingDeclaration();
        				if (!((ClassNode) declaration).isInterface())
        				{
        					Method method = (Method) executable;
        					if (ViewBindingUtils.isBoundReceiver(descriptor))
        						caller = new BoundMethodCaller(method, false, 4);
        					else
        						caller = new MethodCaller(method, true, 4, 1);
        				} else
        				{
        					caller = descriptor.createStaticCaller((Method) executable, descriptor.getCaller().isBound());
        				}
        			} else
        			{
        				caller = descriptor.createStaticCaller((Method) executable, descriptor.getCaller().isBound());
        			}
        		} else
        		{
        			caller = null;
        		}
        		// Only a found caller is wrapped; otherwise the null result is returned.
        		if (caller != null)
        			result = FabAnimationBehavior.wrapCaller(caller, descriptor, extraParameters, true);
        		return result;
        	}
        	default:
        	{
        		// Prefers the type from SignatureUtils.resolveReturnType and falls back to the
        		// current caller's return type when that is null.
        		Type type = SignatureUtils.resolveReturnType(descriptor);
        		return type == null ? descriptor.getCaller().getReturnType() : type;
        	}
        }
    }
}
