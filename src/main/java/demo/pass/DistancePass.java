/*
 * Decides, for each block or map key, whether nearby content should be loaded or dropped, and
 * leaves the actual work to subclasses through add and remove. Distances are squared and measured
 * from the view's last position. They are compared against a load radius and a slightly larger
 * unload radius, so keys near the edge do not flip with each move.
 */
package demo.pass;

import demo.structure.TerraWorldView;

import org.draveno.jmex.terra.pass.TerraViewPass;

import workflow.taskkey.XYKey;

public abstract class DistancePass extends TerraViewPass
{
	protected long distancesq;
	protected long distancesqe;
	protected boolean block;
	
	public DistancePass(int distance,int keyType,boolean block)
	{
		this.setDistance(distance);
		this.block = block;
		this.setKeyFilter(keyType);		
	}
	
	public void setDistance(int distance)
	{
		this.distancesq = distance*distance;
		// With distance 10, distancesq is 100 and distancesqe is 105, so keys between the two are
		// neither added nor removed.
		this.distancesqe = (long)(this.distancesq*1.05); //extra 5% for hysterisis
	}
	
	public void addToView(TerraWorldView tv)
	{		
		tv.addPass(this, 0, TerraWorldView.PASS_CURRENT);
		if(this.block)
			tv.addPass(this, 0, TerraWorldView.PASS_BLOCK);
		else			
			tv.addPass(this, 0, TerraWorldView.PASS_MAP);
	}
	
	public abstract void remove(XYKey xy,TerraWorldView tv);
	public abstract void add(XYKey key,TerraWorldView view);
	private int cornercount = 0;
	public boolean pass(XYKey xy, TerraWorldView tv,String passtype, int passcount)
	{
		long compare = this.block ? tv.getTerraManager().distanceToBlockSquared(xy.x,xy.y,tv.lastx,tv.lasty) : 
			tv.getTerraManager().distanceToMapSquared(xy.x,xy.y,tv.lastx,tv.lasty);
		// Removal happens only during PASS_CURRENT, and loading only during block or map passes.
		if(compare > this.distancesqe)
		{
			if(!passtype.equals(TerraWorldView.PASS_CURRENT))
				return false;
			this.remove(xy,tv);
		}
		else
		{
			if(!passtype.equals(TerraWorldView.PASS_BLOCK) && !passtype.equals(TerraWorldView.PASS_MAP))
			{
				return false;
			}
			if(compare <= this.distancesq)
			{
				this.add(xy,tv);
			}
			else
			{
				if(xy.x == tv.startx || xy.y== tv.starty)
				{
					cornercount++;
					if(cornercount == 4)
					{
						cornercount = 0;
						return false;						
					}
				}
			}			
		}		
		return true;
	}
}
