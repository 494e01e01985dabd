package com.calreria.swingui.view;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 *
 * Un semplice modello di struttura ad albero, in cui la radice coincide con
 * una lista piatta di stazioni selezionate.
 *
 */
public class StazioniTree {
	
	/** Root of this tree */
	DefaultMutableTreeNode root;
	/** The connected JTree */
	protected JTree treeStaz;
	
	protected java.lang.String desc;
	
	/**
	* @param nodoRoot	nodo Root (di solito inizia con "Stazioni selezionate")
	*/
	public StazioniTree(String nodoRoot) {
		root = new DefaultMutableTreeNode(nodoRoot);
		// The JTree wraps root directly. Nodes added later through DefaultMutableTreeNode.add fire
		// no model events, so a tree already on screen may need its model reloaded.
		treeStaz = new JTree(root);
	}
	
	/**
	* Utility.
	*/
	public DefaultMutableTreeNode add(String nomeNodo, Object[] lista) {
		// The returned node is not attached to root; pass it to addNodoToRoot. An empty array
		// yields a leaf, and a null array throws NullPointerException.
		DefaultMutableTreeNode nodo = creaNodo(nomeNodo);
		int sz = lista.length, i;
		for(i=0; i<sz; i++) {
			this.add(nodo, lista[i]);
		}
		
		return nodo;
	}
	
	public void addNodoToRoot(DefaultMutableTreeNode nodo) {
		root.add(nodo);
	}
	
	public DefaultMutableTreeNode creaNodo(String nomeNodo) {
		return new DefaultMutableTreeNode(nomeNodo);
	}
	
	public DefaultMutableTreeNode add(DefaultMutableTreeNode nodo, Object elem) {
		DefaultMutableTreeNode el = new DefaultMutableTreeNode(elem);
		nodo.add(el);
		return el;
	}
	
	/**
	* Returns the reference to the root node of this tree.
	*/
	public DefaultMutableTreeNode getRoot() {
		return root;
	}
	
	/**
	* Returns the reference to the JTree instance.
	*/
	public JTree getTree() {
		return treeStaz;
	}
	
	public String toString() {
		// This class never sets desc, so this returns null until something else assigns it.
		return desc;
	}
	
}
