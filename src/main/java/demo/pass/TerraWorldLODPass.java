/*
 * Chooses a level of detail for each terrain block from its distance to the viewer. It then picks
 * an index buffer that matches neighbouring levels, so edges between blocks of different detail
 * line up. Levels are kept in lodMap per block. pass branches on passcount: 1 stores levels, 2
 * rebuilds index buffers, and 0 does both, matching the counts registered in addToView.
 */
package demo.pass;

import demo.manager.TerraWorldManager;
import demo.structure.TerraWorldBlockMeshData;
import demo.structure.TerraWorldView;

import java.nio.IntBuffer;
import java.util.WeakHashMap;

import org.draveno.jmex.terra.pass.TerraViewPass;
import org.draveno.jmex.terra.util.LODUtils;

import workflow.taskkey.XYKey;

public class TerraWorldLODPass extends TerraViewPass
{	
	private long[] lods;
	private boolean flat;
	private IntBuffer[] indices;
	private Integer[] sequence;
	/**
	 * Scratch key reused for the four neighbour lookups in calculateIndicis.
	 */
	private XYKey tempkey = new XYKey(0,0,TerraWorldManager.BLOCK_KEY);
	/**
	 * Weak keys let an entry go once nothing else holds its block key.
	 */
	private WeakHashMap<XYKey,Integer> lodMap = new WeakHashMap<XYKey,Integer>();
	
	public TerraWorldLODPass(int blocksize,int[] levels,boolean flat)
	{
		this.lods = LODUtils.squareDistances(levels);
		this.flat = flat;
		this.sequence = LODUtils.sequence(levels.length);
		this.indices = LODUtils.generateIndicis(blocksize, levels.length);
		this.setKeyFilter(TerraWorldManager.BLOCK_KEY);
	}
	
	public void addToView(TerraWorldView view)
	{
		view.addPass(this, 1, TerraWorldView.PASS_CURRENT);
		view.addPass(this, 2, TerraWorldView.PASS_CURRENT);
		view.addPass(this, 0, TerraWorldView.PASS_ADD);
		
	}
	
	private void setMeshLevel(XYKey key,TerraWorldView view)
	{
		long distsq = view.getTerraManager().distanceToBlockSquared(key.x,key.y,view.lastx, view.lasty);
		// Unless the terrain is flat, the viewer's squared height is added to the squared
		// distance.
		if(!this.flat)
		{
			distsq += view.lasth*view.lasth;
		}
		int level = 0;
		// Level is the first index whose threshold covers distsq. With thresholds 100 and 400,
		// distsq 250 gives level 1; a distance past every threshold leaves level at lods.length.
		for(;level < this.lods.length;level++)
		{
			if(distsq <= this.lods[level])
			{
				break;
			}
		}
		if(this.lodMap.get(key) != this.sequence[level])
		{
			this.lodMap.put(key,this.sequence[level]);
		}
	}
	
	private int level(TerraWorldView view, XYKey key, int level)
	{
		TerraWorldBlockMeshData data = view.getTerraManager().getTerraData(key.x,key.y);
		if(data == null)
		{
			return level;
		}
		// Looks up by the block data's own key, so the scratch key is used only to find the data.
		Integer stored = this.lodMap.get(data.xy);
		if(stored == null)
		{
			return level;
		}
		return stored.intValue();		
	}
	
	private void calculateIndicis(XYKey key,TerraWorldView view)
	{
		int level = level(view,key, 0);
		boolean top = false;
		boolean bottom = false;
		boolean left = false;
		boolean right = false;
		
		this.tempkey.update(key.x, key.y-1, TerraWorldManager.BLOCK_KEY);
		// A neighbour with no data or stored level returns this block's level and so never sets a
		// flag; a level 2 neighbour beside a level 1 block does set one.
		if(this.level(view,tempkey, level) > level)
		{
			top = true;
		}
		this.tempkey.update(key.x, key.y+1, TerraWorldManager.BLOCK_KEY);
		if(this.level(view,tempkey, level) > level)
		{
			bottom = true;
		}
		
		this.tempkey.update(key.x-1, key.y, TerraWorldManager.BLOCK_KEY);
		if(this.level(view,tempkey, level) > level)
		{
			left = true;
		}
		this.tempkey.update(key.x+1, key.y, TerraWorldManager.BLOCK_KEY);
		if(this.level(view,tempkey, level) > level)
		{
			right = true;
		}
		TerraWorldBlockMeshData data = view.getTerraManager().getTerraData(key.x,key.y);
		IntBuffer index = LODUtils.getIndicis(level,this.indices,top,bottom,left,right);
		// The block mesh is rebuilt only when a different buffer is chosen.
		if(data.indicesbuffer != index)
		{
			data.indicesbuffer = index;
			data.updateBlockMesh();
		}
	}
	
	public boolean pass(XYKey key, TerraWorldView view,String passtype, int passcount)
	{
		if(passcount == 0)
		{
			setMeshLevel(key,view);
			calculateIndicis(key,view);
		}else if(passcount == 1)
		{
			setMeshLevel(key,view);
		}
		else if(passcount == 2)
		{
			calculateIndicis(key,view);
		}
		return false;
	}
}
