/*
 * A key for a task at grid coordinates x and y plus a type. The hash is cached in update, so
 * changing x or y by writing the public fields directly leaves it stale.
 */
package workflow.taskkey;

public class XYKey extends TaskKey
{
	public int x;
	public int y;
    public int keyType;
    protected int hashcode;
	
	public XYKey(int x, int y, int keyType)
	{
		update(x,y,keyType);
	}
	
	/**
	 * Copies the cached hash rather than recomputing it.
	 */
	public XYKey(XYKey key){
		this.x = key.x;
		this.y = key.y;
		this.keyType = key.keyType;
		this.hashcode = key.hashcode;
	}
	
	public void update(int x, int y, int keyType){
		this.x = x;
		this.y = y;
		this.keyType = keyType;
		// cached so hashCode() stays cheap; depends on x and y only
		this.hashcode = (x+"_hihiihihii"+y).hashCode();
	}
	
	public int hashCode(){
		return hashcode;
	}
	
	public boolean equals( Object o)
	{
		if( o instanceof XYKey)
		{
			XYKey key = (XYKey) o;
			// Keys are equal when x, y and keyType all match; null and non-XYKey objects give
			// false.
			if( key.x == x && key.y == y && ( (key.keyType==0&&this.keyType==0) || key.keyType== this.keyType))
				return true;
		}
		return false;
	}
	
	public boolean equals( XYKey key )
	{
				if( key.x == x && key.y == y && key.keyType== this.keyType)
					return true;

		return false;
	}
	public String toString()
	{
		return "XYKey: " + x+ ":" + y + ":" + keyType;
	}
}
