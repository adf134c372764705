package smsapp.resultview.clustering;

class TreeNode{
	TreeNode[] children;
	int[] ids;
	double d;

	TreeNode (int id) {
		children = null;
		ids = new int[1];
		ids[0] = id;
	}
	
	TreeNode( TreeNode n, TreeNode m, double d )	{
		children = new TreeNode[2];

		children[0] = n;
		children[1] = m;

		// combine id sets into id set for the current node
		ids = new int[n.ids.length + m.ids.length];
		
		for( int i = 0; i < ids.length; i++ )  {
			if( i < n.ids.length )	{
				ids[i] = n.ids[i];
			}	else	{
				ids[i] = m.ids[i - n.ids.length];
			}
		}

		this.d = d;
	}
}
