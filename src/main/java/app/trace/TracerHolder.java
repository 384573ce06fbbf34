/*
 * Picks the tracer implementation once, when the class loads. A subclass named by a string is
 * loaded by reflection and built with the shared root tag. If loading, casting or building fails,
 * the plain TracerImpl is used instead.
 */
package app.trace;

import io.perfmark.Link;
import io.perfmark.Tag;

import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class TracerHolder {


  public static final TracerImpl impl;

  // load the optional implementation by reflection, falling back to the default one
  static {
    Level logLevel = Level.WARNING;
    Class<?> implClass;
    Throwable error = null;
    try {
      implClass = Class.forName( "io.perfmark.impl.SecretPerfMarkImpl$PerfMarkImpl");
    } catch (ClassNotFoundException cnfe) {
      // A missing class is expected, so it is logged only at FINE, while other failures keep
      // WARNING.
      logLevel = Level.FINE;
      implClass = null;
      error = cnfe;
    } catch (Throwable t) {
      implClass = null;
      error = t;
    }
    TracerImpl tmp = null;
    if (implClass != null) {
      try {
        tmp =
            implClass
                .asSubclass(TracerImpl.class)
                .getConstructor(new Class<?>[] {Tag.class})
                .newInstance(TracerImpl.rootTag);
      } catch (Throwable t) {
        error = t;
      }
    }

    if (tmp != null) {
      impl = tmp;
    } else {
      impl = new TracerImpl(TracerImpl.rootTag);
    }

    if (error != null) {
      Logger.getLogger(TracerHolder.class.getName()).log(logLevel, "Error during PerfMark.<clinit>", error);
    }
  }

  public static Link getTracer() {
    Objects.requireNonNull(impl);
    // Returns TracerImpl's shared link whichever implementation was chosen.
    return TracerImpl.noopTracer;
  }
}
