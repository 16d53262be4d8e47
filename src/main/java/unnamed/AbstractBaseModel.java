/*
 * Abstract subclass of BaseModel that declares no members of its own, so subclasses get
 * BaseModel's behaviour unchanged.
 */
package unnamed;

public abstract class AbstractBaseModel extends BaseModel {
}
