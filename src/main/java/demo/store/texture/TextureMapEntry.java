/*
 * Holds one map tile's splatting data (splat keys, four alpha images and the tile coordinates) and
 * turns it into a multi-pass render node. Callers set the keys and alpha maps, then call
 * createTextureStates. That method builds one texture state per key and a PassNode that draws the
 * base layer first and blends each of the four masked layers over it. getSplattingPassNode returns
 * null until that node is built.
 */
package demo.store.texture;

import com.jme.image.Texture;
import com.jme.math.Vector3f;
import com.jme.scene.PassNode;
import com.jme.scene.PassNodeState;
import com.jme.scene.state.AlphaState;
import com.jme.scene.state.TextureState;
import com.jme.system.DisplaySystem;
import com.jme.util.TextureManager;

import demo.terrainrules.SplatFactory;

import java.awt.Image;

import jmetest.terrain.TestTerrainSplatting;

public class TextureMapEntry {
	/**
	 * Alpha masks for layers 1 to 4, paired with splats[1] to splats[4]. They must be set before
	 * createTextureStates, because a null mask leaves that layer with no alpha texture.
	 */
	Image alphaSplatMap1;
	Image alphaSplatMap2;
	Image alphaSplatMap3;
	Image alphaSplatMap4;
	Image light_ts;
	
	/**
	 * Needs at least five entries: index 0 is the unmasked base layer and indexes 1 to 4 are the
	 * masked layers.
	 */
	SplatKey[]  splats;
	protected int mapX;
	protected int mapY;
	
	/**
	 * Texture scale of the base layer. The masked layers use twice this, so 256 gives 512 for
	 * layers 1 to 4.
	 */
	private float globalSplatScale = 256f;

	TextureState ts0 = null;
	TextureState ts1 = null;
	TextureState ts2 = null;
	TextureState ts3 = null;
	TextureState ts4 = null;
	
	PassNode splattingPassNode = null;

	public TextureMapEntry(SplatKey[]  splatKeys, int mapX, int mapY){
		this.splats = splatKeys;
		this.mapX = mapX;
		this.mapY = mapY;

	}

	/**
	 * Builds everything once, using the non-null pass node as the built marker. Throws
	 * ArrayIndexOutOfBoundsException if splats holds fewer than five keys.
	 */
	public void createTextureStates() {
		// already built
		if ( splattingPassNode != null ) return;
		ts0 = createSplatTextureState( 
				SplatFactory.getTextureName( splats[ 0 ] ), null, globalSplatScale, globalSplatScale );
		ts1 = createSplatTextureState( 
				SplatFactory.getTextureName( splats[ 1 ] ), alphaSplatMap1, globalSplatScale * 2f, globalSplatScale * 2f );
		ts2 = createSplatTextureState( 
				SplatFactory.getTextureName( splats[ 2 ] ), alphaSplatMap2, globalSplatScale * 2f, globalSplatScale * 2f );
		ts3 = createSplatTextureState( 
				SplatFactory.getTextureName( splats[ 3 ] ), alphaSplatMap3, globalSplatScale * 2f, globalSplatScale * 2f );
		ts4 = createSplatTextureState( 
				SplatFactory.getTextureName( splats[ 4 ] ), alphaSplatMap4, globalSplatScale * 2f, globalSplatScale * 2f );
		
		splattingPassNode = new PassNode( "SplatPassNode" );
		// SRC_ALPHA / ONE_MINUS_SRC_ALPHA blending mixes each layer over the earlier passes by its
		// alpha, so the mask decides how much of the layer shows through.
		AlphaState as1 = DisplaySystem
		.getDisplaySystem().getRenderer().createAlphaState();
		as1.setBlendEnabled(true);
		as1.setSrcFunction(AlphaState.SB_SRC_ALPHA);
		as1.setDstFunction(AlphaState.DB_ONE_MINUS_SRC_ALPHA);
		as1.setTestEnabled(true);
		as1.setTestFunction(4);
		as1.setEnabled(true);
		
		AlphaState as2 = DisplaySystem
		.getDisplaySystem().getRenderer().createAlphaState();
		as2.setBlendEnabled(true);
		as2.setSrcFunction(2);
		as2.setDstFunction(2);
		as2.setTestEnabled(true);
		as2.setTestFunction(4);
		as2.setEnabled(true);
		
		
		// The base pass has no alpha state and lays ts0 down unblended. Passes run in the order
		// they are added, so each later layer blends over all the layers before it.
		PassNodeState pns0 = new PassNodeState( );
		
		pns0.setPassState( ts0 );
		splattingPassNode.addPass( pns0 );
		
		pns0 = new PassNodeState( );
		pns0.setPassState( ts1 );
		pns0.setPassState( as1 );
		splattingPassNode.addPass( pns0 );
		
		pns0 = new PassNodeState( );
		pns0.setPassState( ts2 );
		pns0.setPassState( as1 );
		splattingPassNode.addPass( pns0 );
		
		pns0 = new PassNodeState( );
		pns0.setPassState( ts3 );
		pns0.setPassState( as1 );
		splattingPassNode.addPass( pns0 );
		
		pns0 = new PassNodeState( );
		pns0.setPassState( ts4 );
		pns0.setPassState( as1 );
		splattingPassNode.addPass( pns0 );

	}

	

	/**
	 * @return Returns the mapX.
	 */
	public int getMapX() {
		return mapX;
	}

	/**
	 * @param mapX
	 *            The mapX to set.
	 */
	public void setMapX(int mapX) {
		this.mapX = mapX;
	}

	/**
	 * @return Returns the mapY.
	 */
	public int getMapY() {
		return mapY;
	}

	/**
	 * @param mapY
	 *            The mapY to set.
	 */
	public void setMapY(int mapY) {
		this.mapY = mapY;
	}

	/**
	 * @return Returns the alphaSplatMap1.
	 */
	public Image getAlphaSplatMap1() {
		return alphaSplatMap1;
	}

	/**
	 * @param alphaSplatMap1
	 *            The alphaSplatMap1 to set.
	 */
	public void setAlphaSplatMap1(Image alphaSplatMap1) {
		this.alphaSplatMap1 = alphaSplatMap1;
	}

	/**
	 * @return Returns the alphaSplatMap2.
	 */
	public Image getAlphaSplatMap2() {
		return alphaSplatMap2;
	}

	/**
	 * @param alphaSplatMap2
	 *            The alphaSplatMap2 to set.
	 */
	public void setAlphaSplatMap2(Image alphaSplatMap2) {
		this.alphaSplatMap2 = alphaSplatMap2;
	}

	/**
	 * @return Returns the alphaSplatMap3.
	 */
	public Image getAlphaSplatMap3() {
		return alphaSplatMap3;
	}

	/**
	 * @param alphaSplatMap3
	 *            The alphaSplatMap3 to set.
	 */
	public void setAlphaSplatMap3(Image alphaSplatMap3) {
		this.alphaSplatMap3 = alphaSplatMap3;
	}

	/**
	 * @return Returns the alphaSplatMap4.
	 */
	public Image getAlphaSplatMap4() {
		return alphaSplatMap4;
	}

	/**
	 * @param alphaSplatMap4
	 *            The alphaSplatMap4 to set.
	 */
	public void setAlphaSplatMap4(Image alphaSplatMap4) {
		this.alphaSplatMap4 = alphaSplatMap4;
	}

	/**
	 * @return Returns the light_ts.
	 */
	public Image getLight_ts() {
		return light_ts;
	}

	/**
	 * @param light_ts
	 *            The light_ts to set.
	 */
	public void setLight_ts(Image light_ts) {
		this.light_ts = light_ts;
	}

	public SplatKey[]  getSplats() {
		return splats;
	}

	public void setSplats(SplatKey[]  splats) {
		this.splats = splats;
	}

	/**
	 * Loads the alpha image as a texture and places it in the next free unit of ts. From
	 * createSplatTextureState that is unit 1, since the color texture already holds unit 0.
	 */
	private void addAlphaSplat( TextureState ts, Image alpha ) {
		Texture t1 = TextureManager.loadTexture( alpha, 6, Texture.FM_LINEAR, false
		);
		t1.setWrap( 3 );
		t1.setApply( 4 );
		t1.setCombineFuncRGB( 0 );
		t1.setCombineSrc0RGB( 3 );
		t1.setCombineOp0RGB( 0 );
		t1.setCombineFuncAlpha( 0 );
		ts.setTexture( t1, ts.getNumberOfSetTextures() );
	}

	/**
	 * Returns a texture state whose unit 0 holds the color texture, found as a class-path resource
	 * by name and scaled by scalex and scalez. When a mask is given, unit 1 holds the alpha
	 * texture.
	 */
	private TextureState createSplatTextureState( String texture,
			Image alpha, float scalex, float scalez ) {
		TextureState ts = DisplaySystem.getDisplaySystem().getRenderer()
				.createTextureState();
		Texture t0 = TextureManager.loadTexture(TestTerrainSplatting.class.getClassLoader().getResource(
				texture), 6, Texture.FM_LINEAR );
		t0.setWrap( 3 );
		t0.setApply( 2 );
		t0.setScale( new Vector3f( scalex, scalez, 1.1f ) );
		ts.setTexture( t0, 0 );
		
		if ( alpha != null ) addAlphaSplat( ts, alpha );
		return ts;
	}



	public PassNode getSplattingPassNode() {
		return splattingPassNode;
	}

	/**
	 * Empties the five texture states and calls createStateRecord on each. createTextureStates
	 * must have run first, or ts0 is null and this throws NullPointerException. The pass node is
	 * kept, so a later createTextureStates call returns at its guard.
	 */
	public void clean() {
		ts0.clearTextures();
		ts0.createStateRecord();

		ts1.clearTextures();
		ts1.createStateRecord();

		ts2.clearTextures();
		ts2.createStateRecord();

		ts3.clearTextures();
		ts3.createStateRecord();

		ts4.clearTextures();
		ts4.createStateRecord();
	}
}
