/*
 * Supplies one of three values for a plugin-generated serial descriptor, picked by type. Type 0
 * gives the child serializers, type 1 gives the descriptors of the type parameter serializers, and
 * any other value gives a hash code.
 */
package com.alvolor.helpchatter;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.Platform_commonKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

public final class SerializerInvoker implements Function0 {
   public final int type;
   public final PluginGeneratedSerialDescriptor descriptor;

   public SerializerInvoker(PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor, int i) {
      this.type = i;
      this.descriptor = pluginGeneratedSerialDescriptor;
   }

   @Override
   public final Object invoke() {
      switch (this.type) {
         case 0: {
            // If field b is null or yields no child serializers, the shared empty serializer array
            // is returned instead of null.
            GeneratedSerializer generatedSerializer = this.descriptor.b;
            KSerializer[] kSerializerArr;
            if (generatedSerializer != null) {
               kSerializerArr = generatedSerializer.childSerializers();
               if (kSerializerArr != null) {
                  return kSerializerArr;
               }
            }
            kSerializerArr = PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
            return kSerializerArr;
         } case 1: {
            KSerializer[] kSerializerArr;
            GeneratedSerializer generatedSerializer = this.descriptor.b;
            ArrayList arrayList;
            // Each type parameter serializer is mapped to its descriptor, keeping array order, so
            // two serializers give a two-element list.
            if (generatedSerializer != null && (kSerializerArr = generatedSerializer.typeParametersSerializers()) != null) {
               arrayList = new ArrayList(kSerializerArr.length);
               int count = kSerializerArr.length;
               int index = 0;
               while (index < count) {
                  KSerializer kSerializer = kSerializerArr[index];
                  arrayList.add(kSerializer.getDescriptor());
                  ++index;
               }
            } else {
               // When there is no serializer or no type parameter array, the list stays null and
               // compactArray receives null.
               arrayList = null;
            }
            return Platform_commonKt.compactArray(arrayList);
         }
      }
      // Reached for every type other than 0 and 1. The hash combines the descriptor with its type
      // parameter descriptors.
      return PluginGeneratedSerialDescriptorKt.hashCodeImpl(this.descriptor, this.descriptor.getTypeParameterDescriptors$kotlinx_serialization_core());
   }
}
