package com.neusoft.dongda.model.entity;

/**
 * Both values are plain Strings. The setters assign without this because the parameter names
 * differ from the fields in case.
 */
public class ZcEntity {
    
    private   String  TODO_WORK  ; 	/*待办 工作*/
    private   String  DONE_WORK ; 	/*已办 工作*/
    public String getTODO_WORK() {
        return TODO_WORK;
    }
    public void setTODO_WORK(String tODO_WORK) {
        TODO_WORK = tODO_WORK;
    }
    public String getDONE_WORK() {
        return DONE_WORK;
    }
    public void setDONE_WORK(String dONE_WORK) {
        DONE_WORK = dONE_WORK;
    } 
    
}
