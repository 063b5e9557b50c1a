/*
 * Holds the description manager shared by description objects, either given directly or copied
 * from a creator, and reaches the field and menu managers through it.
 */
package pelnovo.description;

public abstract class CWsvcDesObject {
    private CWsvcDesManager pDesMgrSpg = null;
    
    public CWsvcDesObject(CWsvcDesManager aCreator) {
        pDesMgrSpg = aCreator;
    }

    public CWsvcDesObject(CWsvcDesObject aCreator) {
        // The creator must be non-null; this object shares its manager reference, and later
        // changes on either side are not propagated.
        pDesMgrSpg = aCreator.getSpgDescrMgr();
    }
    
    public void setSpgDescrMgr(CWsvcDesManager aSpgMgr) {
        pDesMgrSpg = aSpgMgr;
    }
    
    public CWsvcDesManager getSpgDescrMgr() {
        return pDesMgrSpg;
    }
    
    public CWsvcDesMgrFields getFieldsMgr() {
        // This throws NullPointerException when no manager has been set.
        return pDesMgrSpg.getFieldsMgr();
    }
    
    public CWsvcDesMgrMenus getMenusMgr() {
        return pDesMgrSpg.getMenusMgr();
    }    
    
    public void errPost(String aMsg) throws Exception {
        // This always throws, carrying the message as a checked Exception.
        throw new Exception(aMsg);
    }
    
}
