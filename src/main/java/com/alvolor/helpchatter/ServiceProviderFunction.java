/*
 * Supplies a service on demand from a ServicesRegistry: invoke maps the opcode fixed at
 * construction to one of thirty static ServiceProvider methods, calls it with the registry and
 * returns its result. The registry is only held until then. The return type is a plain Object
 * because the class implements raw Function0, so callers must cast it.
 */
package com.alvolor.helpchatter;

import com.unity3d.services.core.di.ServiceProvider;
import com.unity3d.services.core.di.ServicesRegistry;

import kotlin.jvm.functions.Function0;

public final class ServiceProviderFunction implements Function0 {
  /**
   * Values 0 through 28 each select their own method; every other value, including negatives and
   * anything from 29 up, takes the default branch.
   */
  public final int opcode;
  public final ServicesRegistry registry;
  
  public ServiceProviderFunction(ServicesRegistry registry, int opcode) {
      this.opcode = opcode;
      this.registry = registry;
  }

  /**
   * Each call runs the selected method again rather than caching its result, so whether callers
   * get a fresh object or a shared one depends on that method.
   */
  public final Object invoke() {
      switch (this.opcode) {
      case 0: {
          // Opcode 0 returns the result of k2. The case order follows no visible pattern in the
          // method names, so look a code up here rather than guessing it.
          return ServiceProvider.k2(this.registry);
      }
      case 1: {
          return ServiceProvider.a2(this.registry);
      }
      case 2: {
          return ServiceProvider.b0(this.registry);
      }
      case 3: {
          return ServiceProvider.E0(this.registry);
      }
      case 4: {
          return ServiceProvider.G(this.registry);
      }
      case 5: {
          return ServiceProvider.E(this.registry);
      }
      case 6: {
          return ServiceProvider.Z1(this.registry);
      }
      case 7: {
          return ServiceProvider.Y1(this.registry);
      }
      case 8: {
          return ServiceProvider.n2(this.registry);
      }
      case 9: {
          return ServiceProvider.j2(this.registry);
      }
      case 10: {
          return ServiceProvider.B2(this.registry);
      }
      case 11: {
          return ServiceProvider.f0(this.registry);
      }
      case 12: {
          return ServiceProvider.y(this.registry);
      }
      case 13: {
          return ServiceProvider.g2(this.registry);
      }
      case 14: {
          return ServiceProvider.b3(this.registry);
      }
      case 15: {
          return ServiceProvider.o1(this.registry);
      }
      case 16: {
          return ServiceProvider.c3(this.registry);
      }
      case 17: {
          return ServiceProvider.r(this.registry);
      }
      case 18: {
          return ServiceProvider.n0(this.registry);
      }
      case 19: {
          return ServiceProvider.G1(this.registry);
      }
      case 20: {
          return ServiceProvider.M0(this.registry);
      }
      case 21: {
          return ServiceProvider.p1(this.registry);
      }
      case 22: {
          return ServiceProvider.I2(this.registry);
      }
      case 23: {
          return ServiceProvider.s(this.registry);
      }
      case 24: {
          return ServiceProvider.S2(this.registry);
      }
      case 25: {
          return ServiceProvider.k(this.registry);
      }
      case 26: {
          return ServiceProvider.m1(this.registry);
      }
      case 27: {
          return ServiceProvider.x0(this.registry);
      }
      case 28: {
          return ServiceProvider.O1(this.registry);
      }
      // For example, opcode 29 or -1 ends here and returns the result of G2.
      default: {
          return ServiceProvider.G2(this.registry);
      }
    }
  }
}
