/*
 * Narrows the terrain library's map store type for this world's stores.
 */
package demo.store.map;

import org.draveno.jmex.terra.store.MapStore;

public interface TerraWorldMapDataStore extends MapStore {
}
