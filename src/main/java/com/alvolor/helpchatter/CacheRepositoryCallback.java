/*
 * Exposes one AndroidCacheRepository as a Kotlin no-argument function. invoke returns the result
 * of AndroidCacheRepository.a when type is 0, and of AndroidCacheRepository.b for any other type.
 * The repository is read only when invoke runs, not at construction.
 */
package com.alvolor.helpchatter;

import com.unity3d.ads.core.data.repository.AndroidCacheRepository;

import kotlin.jvm.functions.Function0;

public final class CacheRepositoryCallback implements Function0 {
   // selects which repository accessor invoke() calls
   public final int type;
   public final AndroidCacheRepository repository;

   public CacheRepositoryCallback(AndroidCacheRepository repository, int type) {
      this.type = type;
      this.repository = repository;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch(this.type) {
      case 0:
         result = AndroidCacheRepository.a(this.repository);
         return result;
      default:
         result = AndroidCacheRepository.b(this.repository);
         return result;
      }
   }
}
