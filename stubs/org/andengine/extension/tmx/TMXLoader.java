// Stand-in for AndEngine's TMXLoader: reads a TMX map from the assets and parses it (DOM): the map
// and tile sizes, the tilesets' tile properties by global id (firstgid + tile id) and each layer's
// cells in CSV encoding, telling the listener of every cell whose tile has properties. Tileset
// images, object groups and other encodings are not read.
package org.andengine.extension.tmx;

import android.content.res.AssetManager;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TMXLoader {
	private final AssetManager mAssetManager;
	private final ITMXTilePropertiesListener mTMXTilePropertyListener;

	/**
	 * Keeps only the asset manager and the listener; the texture manager, texture options and
	 * buffer manager, which AndEngine's TMXLoader uses to load tileset images and build drawable
	 * layers, are ignored here.
	 */
	public TMXLoader(AssetManager pAssetManager, TextureManager pTextureManager, TextureOptions pTextureOptions,
			VertexBufferObjectManager pVertexBufferObjectManager, ITMXTilePropertiesListener pTMXTilePropertyListener) {
		mAssetManager = pAssetManager;
		mTMXTilePropertyListener = pTMXTilePropertyListener;
	}

	public TMXTiledMap loadFromAsset(String pAssetPath) throws TMXLoadException {
		try (InputStream in = mAssetManager.open(pAssetPath)) {
			return load(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
		} catch (TMXLoadException e) {
			throw e;
		} catch (Exception e) {
			throw new TMXLoadException("Could not load TMX map: " + pAssetPath, e);
		}
	}

	private TMXTiledMap load(Element pMap) throws TMXLoadException {
		int tileWidth = number(pMap, "tilewidth"), tileHeight = number(pMap, "tileheight");
		TMXTiledMap map = new TMXTiledMap(number(pMap, "width"), number(pMap, "height"), tileWidth, tileHeight);
		NodeList tilesets = pMap.getElementsByTagName("tileset");
		for (int i = 0; i < tilesets.getLength(); i++) {
			Element tileset = (Element) tilesets.item(i);
			NodeList tiles = tileset.getElementsByTagName("tile");
			for (int j = 0; j < tiles.getLength(); j++) {
				Element tile = (Element) tiles.item(j);
				NodeList propertyElements = tile.getElementsByTagName("property");
				TMXProperties<TMXTileProperty> properties = new TMXProperties<>();
				for (int k = 0; k < propertyElements.getLength(); k++) {
					Element property = (Element) propertyElements.item(k);
					properties.add(new TMXTileProperty(property.getAttribute("name"), property.getAttribute("value")));
				}
				if (!properties.isEmpty()) {
					map.addTMXTileProperties(number(tileset, "firstgid") + number(tile, "id"), properties);
				}
			}
		}
		NodeList layers = pMap.getElementsByTagName("layer");
		for (int i = 0; i < layers.getLength(); i++) {
			Element layerElement = (Element) layers.item(i);
			int columns = number(layerElement, "width");
			TMXLayer layer = new TMXLayer(layerElement.getAttribute("name"), columns, number(layerElement, "height"));
			Element data = (Element) layerElement.getElementsByTagName("data").item(0);
			// AndEngine's TMXLoader also reads base64 layer data, plain or gzip- or
			// zlib-compressed; this stub throws TMXLoadException for any encoding other than CSV.
			if (data == null || !"csv".equals(data.getAttribute("encoding"))) {
				throw new TMXLoadException("Only CSV-encoded layer data is supported, in layer " + layer.getName());
			}
			String[] cells = data.getTextContent().trim().split("\\s*,\\s*");
			if (cells.length != columns * layer.getTileRows()) {
				throw new TMXLoadException("Layer " + layer.getName() + " has " + cells.length + " cells");
			}
			for (int k = 0; k < cells.length; k++) {
				TMXTile tile = new TMXTile(Integer.parseInt(cells[k]), k % columns, k / columns, tileWidth, tileHeight);
				layer.setTMXTile(tile);
				TMXProperties<TMXTileProperty> properties = tile.getTMXTileProperties(map);
				if (properties != null && mTMXTilePropertyListener != null) {
					mTMXTilePropertyListener.onTMXTileWithPropertiesCreated(map, layer, tile, properties);
				}
			}
			map.getTMXLayers().add(layer);
		}
		return map;
	}

	private static int number(Element pElement, String pAttribute) {
		return Integer.parseInt(pElement.getAttribute(pAttribute));
	}

	public interface ITMXTilePropertiesListener {
		void onTMXTileWithPropertiesCreated(TMXTiledMap pTMXTiledMap, TMXLayer pTMXLayer, TMXTile pTMXTile,
				TMXProperties<TMXTileProperty> pTMXTileProperties);
	}
}
