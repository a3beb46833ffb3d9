package org.ixranix.games.runik.userdata;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/** Modélisation d'une grille sous forme de liste de lignes, chaque ligne étant une liste de cellules. */
public class GridList<T> extends ArrayList<List<T>> {

  /** Largeur de la grille. */
  int width;

  /** Hauteur de la grille. */
  int height;

  /** Constructeur avec allocation de la liste en préalable.
   * 
   * @param inWidth Largeur de la grille.
   * @param inHeight Hauteur de la grille.
   * 
   */
  public GridList(final int inWidth, final int inHeight) {
    // Each element of this list is a row. size() returns the height, not the number of cells.
    super();

    this.width = inWidth;
    this.height = inHeight;

    // Every cell starts as null, so the grid always has its full shape even when empty.
    for (int row = 0; row < inHeight; row++) {
      List subList = new ArrayList();
      for (int col = 0; col < inWidth; col++) {
        subList.add(null);
      }
      add(subList);
    }
  }

  /** Obtenir une cellule.
   * 
   * @param x La ligne.
   * @param y La colonne.
   * 
   * @return On renvoie la cellule à la position x,y.
   */
  public final T getCell(final int x, final int y) {
    // The first index is the row and the second is the column. Indexes out of range throw
    // IndexOutOfBoundsException.
    return get(x).get(y);
  }

  /** Obtenir la liste des cellules non vides.
   * 
   * @return Liste des cellules non vides.
   */
  public final List<T> getFilledCells() {
    // Cells are collected row by row, from left to right.
    List list = new ArrayList();
    Iterator iter = iterator();
    while (iter.hasNext()) {
      List row = (List) iter.next();
      Iterator iter2 = row.iterator();
      while (iter2.hasNext()) {
        Object obj = iter2.next();
        if (obj != null) {
          list.add(obj);
        }
      }
    }

    return list;
  }

  /** Modifier une cellule.
   * 
   * @param x Ligne de la cellule
   * @param y Colonne de la cellule
   * @param value La valeur de la cellule.
   */
  public void setCell(final int x, final int y, final Object value) {
    ((List) get(x)).set(y, value);
  }

  // ####### HERITAGE FONCTION LIST. #######
  /** (Re)définition de la méthode.
   * 
   * @param o L'objet dont on cherche la position.
   * 
   * @return vrai si on a trouvé l'objet.
   */
  @Override
  public boolean contains(final Object o) {
    // Searches the cells, not the rows, so contains() on a cell value works as expected.
    boolean found = false;
    Iterator iter = iterator();
    while (iter.hasNext()) {
      List row = (List) iter.next();
      if (row.contains(o)) {
        found = true;
        break;
      }
    }
    return found;
  }

  /** (Re)définition de la méthode.
   * 
   * @param o objet à enlever
   * 
   * @return vrai si on a enlevé l'objet.
   */
  @Override
  public boolean remove(final Object o) {
    // Only the first matching cell is emptied. The grid keeps its size instead of shrinking.
    boolean removed = false;
    Iterator iter = iterator();
    while (iter.hasNext()) {
      List row = (List) iter.next();
      if (row.contains(o)) {
        int pos = row.indexOf(o);
        // set() is not a structural change, so the row iterator stays valid.
        row.set(pos, null);
        removed = true;
        break;
      }
    }
    return removed;
  }

  /** (Re)définition de la méthode.
   * 
   * @param c une collection d'objets à enlever.
   * 
   * @return vrai si on a enlevé les objets.
   */
  @Override
  public boolean removeAll(final Collection c) {
    boolean removed = false;
    Iterator iter = c.iterator();
    while (iter.hasNext()) {
      Object o = iter.next();
      // Returns true if at least one object was found. Each object in the collection empties at
      // most one cell.
      removed |= remove(o);
    }

    return removed;
  }

  /** (Re)définition de la méthode.
   * On efface le contenu de listes.
   */
  @Override
  public void clear() {
    // Empties every cell but keeps all rows and their lengths, so getCell() and setCell() keep
    // working after clear().
    Iterator iter = iterator();
    while (iter.hasNext()) {
      List row = (List) iter.next();
      Iterator iter2 = row.iterator();
      while (iter2.hasNext()) {
        Object obj = iter2.next();
        if (obj != null) {
          int pos = row.indexOf(obj);
          row.set(pos, null);
        }
      }
    }
  }

  /** Renvoi si la grille est pleine.
   * 
   * @return vrai si la grille est pleine.
   */
  public final boolean isFull() {
    // A 0 by 0 grid has no empty cell and counts as full.
    Iterator iter = iterator();

    while (iter.hasNext()) {
      List row = (List) iter.next();
      Iterator iter2 = row.iterator();
      while (iter2.hasNext()) {
        Object obj = iter2.next();
        if (obj == null) {
          return false;
        }
      }
    }
    return true;
  }

  /** Obtenir la largeur de la grille.
   * 
   * @return largeur de la grille.
   */
  public final int getWidth() {
    return width;
  }

  /** Obtenir la hauteur de la grille.
   * 
   * @return hauteur de la grille.
   */
  public final int getHeight() {
    return height;
  }

}
