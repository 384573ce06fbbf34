package abt;

import com.google.firebase.abt.component.AbtRegistrar;

import j6.d_2;
import j6.f_2;

/**
 * Holds no state, so one shared INSTANCE serves every caller; a() passes the container straight on
 * to AbtRegistrar.
 */
public final class AbtComponentFactory implements f_2 {
  public static final AbtComponentFactory INSTANCE;
  static {
    INSTANCE = new AbtComponentFactory();
  }

  @Override
  public Object a(d_2 dependencyContainer) {
   return AbtRegistrar._lambda$getComponents$0(dependencyContainer);
  }
}
