/*
 * Implements a two-argument function whose branch is picked by the kind given at construction, and
 * most branches serve as one step of a fold over coroutine context elements: they take the running
 * accumulator and one element and return the next accumulator. invoke casts its arguments to the
 * types its branch expects, so each kind must be paired with matching argument types or a
 * ClassCastException is thrown. Three branches work together on ThreadContextElement values: kind
 * 11 counts them, kind 12 finds the first one, and the default branch installs each one's
 * thread-local value while saving the previous value into the shared ThreadContextState.
 */
package unnamed;

import com.unity3d.services.core.network.domain.CleanupDirectory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class CoroutineFold implements Function2 {
   /**
    * Fixed at construction and read on every call; any value other than 0 through 12, negatives
    * included, reaches the default branch.
    */
   public final int kind;

   public CoroutineFold(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      Integer count = null;
      Object result = null;
      switch (this.kind) {
         case 0:
            return CleanupDirectory.a((Pair)first, (File)second);
         case 1: {
            String text = (String)first;
            CoroutineElement element = (CoroutineElement)second;
            // These getClass calls are null checks: a null string or element throws
            // NullPointerException here.
            text.getClass();
            element.getClass();
            // Joins element texts with a comma; folding elements A then B from an empty start
            // gives "A" and then "A, B".
            return text.length() == 0 ? element.toString() : text + ", " + element;
         }
         case 2: {
            CoroutineContext context = (CoroutineContext)first;
            CoroutineElement element = (CoroutineElement)second;
            context.getClass();
            element.getClass();
            // Drops any element with the same key first, so adding an element replaces an older
            // one instead of keeping both.
            CoroutineContext remaining = context.minusKey(element.getKey());
            EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
            if (remaining == empty) {
               return element;
            } else {
               // Keeps the interceptor as the outermost element
               Dispatcher key = Dispatcher.typeOne;
               ContinuationInterceptor interceptor = (ContinuationInterceptor)remaining.get(key);
               if (interceptor == null) {
                  // With no interceptor present, the element is simply appended after what is
                  // left.
                  return new CombinedContext(remaining, element);
               } else {
                  CoroutineContext rest = remaining.minusKey(key);
                  return (CoroutineContext)(rest == empty ? new CombinedContext(element, interceptor) : new CombinedContext(new CombinedContext(rest, element), interceptor));
               }
            }
         }
         case 3: {
            Boolean flag = (Boolean)first;
            flag.booleanValue();
            CoroutineElement element = (CoroutineElement)second;
            // Returns the flag unchanged and ignores the element; the unboxing above throws on a
            // null flag.
            return flag;
         }
         case 4:
            // Kinds 4 and 5 both fold by adding the element to the context with plus.
            return ((CoroutineContext)first).plus((CoroutineElement)second);
         case 5:
            return ((CoroutineContext)first).plus((CoroutineElement)second);
         case 6: {
            Pair left = (Pair)first;
            Pair right = (Pair)second;
            // Orders two pairs by their second components only; the first components play no part.
            return ObjectUtils.compareValues(left.getSecond(), right.getSecond());
         }
         case 7:
            return ObjectUtils.compareValues(first, second);
         case 8: {
            int total = (Integer)first;
            CoroutineElement element = (CoroutineElement)second;
            // Counts elements: folding three elements from 0 gives 3, whatever the elements are.
            return total + 1;
         }
         case 9: {
            ReflectDescriptor descriptor = (ReflectDescriptor)first;
            List arguments = (List)second;
            descriptor.getClass();
            arguments.getClass();
            // Builds serializers for the type arguments, then a parametrized serializer for the
            // descriptor; the supplier receives the same arguments list.
            ArrayList serializers = CacheManager.serializersFor(EmptyStates.empty, arguments, true);
            serializers.getClass();
            return CacheManager.parametrizedSerializer(descriptor, serializers, new ListItemSupplier(arguments, 0));
         }
         case 10: {
            ReflectDescriptor descriptor = (ReflectDescriptor)first;
            List arguments = (List)second;
            descriptor.getClass();
            arguments.getClass();
            ArrayList serializers = CacheManager.serializersFor(EmptyStates.empty, arguments, true);
            serializers.getClass();
            SerializerContract serializer = CacheManager.parametrizedSerializer(descriptor, serializers, new ListItemSupplier(arguments, 1));
            // Unlike kind 9, a found serializer is wrapped as nullable, and null comes back when
            // none is built, since result is still null here.
            return serializer != null ? SerializerUtils.nullable(serializer) : result;
         }
         case 11: {
            CoroutineElement element = (CoroutineElement)second;
            // Only ThreadContextElement values change the accumulator; any other element passes it
            // through untouched.
            if (element instanceof ThreadContextElement) {
               if (first instanceof Integer) {
                  count = (Integer)first;
                  result = count;
               }

               int total;
               if (result != null) {
                  total = count;
               } else {
                  total = 1;
               }

               // From 0, the first match stores the element itself, the second gives 2 because a
               // non-Integer counts as 1, and each later one adds 1; so the result is 0, the lone
               // element, or the count.
               if (total == 0) {
                  first = element;
               } else {
                  first = total + 1;
               }
            }

            return first;
         }
         case 12: {
            ThreadContextElement found = (ThreadContextElement)first;
            CoroutineElement element = (CoroutineElement)second;
            // Keeps the first match once found; stays null until a ThreadContextElement appears.
            if (found != null) {
               result = found;
            } else if (element instanceof ThreadContextElement) {
               result = (ThreadContextElement)element;
            }

            return result;
         }
         default: {
            ThreadContextState state = (ThreadContextState)first;
            CoroutineElement element = (CoroutineElement)second;
            if (element instanceof ThreadContextElement) {
               ThreadContextElement contextElement = (ThreadContextElement)element;
               CoroutineContext context = state.context;
               ThreadLocal threadLocal = contextElement.threadLocal;
               // The old value is read before set so it can be saved for later restoring.
               Object previous = threadLocal.get();
               threadLocal.set(contextElement.value);
               Object[] values = state.values;
               int index = state.index;
               // The state arrays must have room for every ThreadContextElement in the context;
               // index advances by one per element and is never bounds-checked.
               values[index] = previous;
               ThreadContextElement[] elements = state.elements;
               state.index = index + 1;
               elements[index] = contextElement;
            }

            return state;
         }
      }
   }
}
