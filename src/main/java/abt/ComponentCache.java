package abt;

import android.content.Context;

import e6.c_2;
import h6.a_2;

import java.util.HashMap;
import java.util.Map;

public class ComponentCache
{
    public final Map<String, c_2> components;
    public final a_2 runtime;

    /**
     * Returns the same c_2 for a name on every call; the lock on this makes the check and the
     * insert one step, so concurrent callers never create two for one name.
     */
    public c_2 getOrCreate(String name) {
        synchronized(this) {
         var cache = this.components;
         if(cache.containsKey(name))
         {
          return cache.get(name);
         }
         cache.put(name, new c_2(runtime, name));
         return cache.get(name);
        }
    }
    /**
     * The context is accepted but not kept.
     */
    public ComponentCache(Context context, a_2 runtime) {

        this.components = new HashMap<>();
        this.runtime = runtime;

    }
}
