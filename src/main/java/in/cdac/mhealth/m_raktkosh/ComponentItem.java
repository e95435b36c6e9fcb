package in.cdac.mhealth.m_raktkosh;

/**
 * A blood component offered by the monthly report's pickers. toString is the shown name.
 */
class ComponentItem {
    private final String name;
    private final String id;

    ComponentItem(String name, String id) {
        this.name = name;
        this.id = id;
    }

    String getName() {
        return name;
    }

    String getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
