/*
 * Wraps a single libGDX AssetManager that queues textures, atlases, sounds and music by path and
 * type, loads them step by step and hands them out. ResourcesData groups paths per ResourceType:
 * load queues each path, update advances loading, getLoadingProgress reports it, and unload
 * releases the same list and drops cached textures. getCached keeps Texture lookups in a map
 * beside the AssetManager. putFont and getFont register font files against a texture that must
 * already be loaded. All callers share the one instance from getInstance.
 */
package com.solvetro.doors2.beta.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

public class ResourcesManager {

    public final static String PATH_ELEMENTS = "gfx/game/elements/";
    public final static String PATH_BACKGROUNDS = "gfx/game/backgrounds/";
    public final static String PATH_BACKGROUND = PATH_BACKGROUNDS + "bg";

    public final static String PATH_ELEMENTS_BASIC = PATH_ELEMENTS + "basic/";
    public final static String PATH_ELEMENTS_ITEMS = PATH_ELEMENTS + "items/";

    public final static String PATH_LEVEL = PATH_ELEMENTS_ITEMS + "level";

    public final static String PATH_SFX_MAIN = "sfx/main/";
    public final static String PATH_SFX_LEVELS = "sfx/levels/";
    public final static String PATH_MFX = "mfx/";

    /**
     * Keyed by the same path given to the AssetManager, so unload can drop an entry by that path;
     * it is filled only through getCached.
     */
    private HashMap<String, Texture> texturesCache = new HashMap<String, Texture>();

    private AssetManager assetManager;

    public AssetManager getAssetManager() {
        return assetManager;
    }

    private static ResourcesManager instance;

    private HashMap<String, FontData> fonts;

    private ResourcesManager() {
        assetManager = new AssetManager();
        fonts = new HashMap<String, FontData>();

    }

    /**
     * The constructor is private, so the only instance is this one, created lazily on the first
     * call without locking.
     */
    public static ResourcesManager getInstance() {
        if (instance == null) {
            instance = new ResourcesManager();
        }
        return instance;
    }

    /**
     * Only queues each path with the class its ResourceType maps to, and nothing is loaded until
     * update runs; a null argument is ignored. For example, an ATLAS entry "gfx/atlases/gui.atlas"
     * is queued as a TextureAtlas.
     */
    public void load(ResourcesData dataToLoad) {
        if (dataToLoad != null) {
            for (ResourceType resourceType : ResourceType.values()) {
                for (String resource : dataToLoad.getResourcesByType(resourceType)) {

                    assetManager.load(resource, ResourceType.getClassByType(resourceType));
                }
            }
        }
    }

    public void unload(ResourcesData dataToUnload) {
        if (dataToUnload != null) {
            for (ResourceType resourceType : ResourceType.values()) {
                for (String resource : dataToUnload.getResourcesByType(resourceType)) {
                    // AssetManager keeps a reference count per asset, so an asset queued by more
                    // than one load call stays until each has been unloaded; the cached texture is
                    // dropped here either way.
                    assetManager.unload(resource);
                    texturesCache.remove(resource);
                }
            }
        }
    }

    /**
     * @param fileName
     * @return Cached texture.
     */
    public Texture getCached(String fileName) {
        // unload() removes an entry, so a texture loaded again is cached anew.
        Texture texture;
        if (texturesCache.containsKey(fileName)) {
            texture = texturesCache.get(fileName);
        } else {
            // Goes through get, so the first lookup also sets linear filtering; later calls return
            // the stored object without asking the AssetManager.
            texture = get(fileName);
            texturesCache.put(fileName, texture);
        }
        return texture;
    }

    /**
     * AssetManager.get throws if the path is not loaded yet, so callers must wait until
     * getLoadingProgress reaches 1. T is inferred at the call site and not checked here, and every
     * Texture fetched gets linear min and mag filtering again on each call.
     */
    public synchronized <T> T get(String fileName) {
        T object = assetManager.get(fileName);
        if (object instanceof Texture) {
            ((Texture) object).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        return object;
    }

    public TextureRegion get(String fileName, String atlasName) {
        // The atlas must already be loaded; fileName is a region name inside it, and findRegion
        // yields null when no region has that name.
        return ((TextureAtlas) assetManager.get(atlasName)).findRegion(fileName);
    }

    /**
     * Each call lets the AssetManager do one step of loading, so this must run every frame while
     * resources are queued; timeDelta is not used.
     */
    public void update(float timeDelta) {
        assetManager.update();
    }

    public float getLoadingProgress() {
        return assetManager.getProgress();
    }

    /**
     * Holds one list of paths per ResourceType; the constructor creates an empty list for every
     * constant, so put and getResourcesByType never meet a missing key.
     */
    public static class ResourcesData {
        private HashMap<ResourceType, Array<String>> resources = new HashMap<ResourceType, Array<String>>();

        public ResourcesData() {
            for (ResourceType resourcesType : ResourceType.values()) {
                this.resources.put(resourcesType, new Array<String>());
            }
        }

        public void put(ResourceType resourceType, String resource) {
            this.resources.get(resourceType).add(resource);
        }

        /**
         * Merges another set, skipping paths already present under the same type; contains is
         * called with identity false, so strings are compared with equals. Duplicates added
         * directly through put are kept.
         */
        public void putAll(ResourcesData resourcesData) {
            for (Map.Entry<ResourceType, Array<String>> resource : resourcesData.getResources().entrySet()) {
                for (String s : resource.getValue()) {
                    if (!resources.get(resource.getKey()).contains(s, false)) {
                        this.put(resource.getKey(), s);
                    }
                }
            }
        }

        public HashMap<ResourceType, Array<String>> getResources() {
            return resources;
        }

        public Array<String> getResourcesByType(ResourceType resourceType) {
            return resources.get(resourceType);
        }

        public int getSize() {
            return resources.size();
        }
    }

    public enum ResourceType {
        TEXTURE,
        ATLAS,
        SOUND,
        MUSIC;

        public static Class getClassByType(ResourceType resourceType) {
            Class resourceClass;

            switch (resourceType) {
                case TEXTURE:
                    resourceClass = Texture.class;
                    break;
                case ATLAS:
                    resourceClass = TextureAtlas.class;
                    break;
                case SOUND:
                    resourceClass = Sound.class;
                    break;
                case MUSIC:
                    resourceClass = Music.class;
                    break;
                default:
                    resourceClass = null;
            }

            return resourceClass;
        }
    }

    public void putFont(String id, String fntPath, String imagePath) {
        // The image path must already be loaded because get is called at once, and the whole
        // texture becomes the font's region.
        fonts.put(id, new FontData(Gdx.files.internal(fntPath), new TextureRegion((Texture) ResourcesManager.getInstance().get(imagePath))));
    }

    public BitmapFont getFont(String id) {
        FontData d = fonts.get(id);
        // Builds a new BitmapFont on each call, so changes such as scaling touch only that copy;
        // the id must have been registered through putFont first, or d is null.
        return new BitmapFont(d.fontFile, d.region);
    }

    public class FontData {
        private final FileHandle fontFile;
        public final TextureRegion region;

        public FontData(FileHandle fontFile, TextureRegion region) {
            this.fontFile = fontFile;
            this.region = region;
        }
    }
}
