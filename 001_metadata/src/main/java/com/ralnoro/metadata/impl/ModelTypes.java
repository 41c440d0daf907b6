/*
 * Resolves a metadata type name to the class that newObject instantiates, and caches one class per
 * name. When no concrete hand-written implementation exists, Byte Buddy subclasses the nearest
 * implementation. The methods that class leaves abstract go to Members, and a fixed set of its map
 * and reset methods goes to Maps. Both interceptors reach the object's GenericState through
 * state(), which builds it lazily from the TypeInfo that implementation() registers in INFOS for
 * the generated class. TypeInfo classifies each interface method once, by name and signature, into
 * a Member; GenericState then holds each object's text values, states and association lists.
 */
package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.MdObjectAttribute;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.description.modifier.Visibility;
import net.bytebuddy.dynamic.loading.ClassLoadingStrategy;
import net.bytebuddy.implementation.FieldAccessor;
import net.bytebuddy.implementation.MethodDelegation;
import net.bytebuddy.implementation.bind.annotation.AllArguments;
import net.bytebuddy.implementation.bind.annotation.Origin;
import net.bytebuddy.implementation.bind.annotation.RuntimeType;
import net.bytebuddy.implementation.bind.annotation.SuperCall;
import net.bytebuddy.implementation.bind.annotation.This;

import static net.bytebuddy.matcher.ElementMatchers.isAbstract;
import static net.bytebuddy.matcher.ElementMatchers.namedOneOf;
import static net.bytebuddy.matcher.ElementMatchers.not;

/**
 * The implementation class of each metadata type. A type with an implementation class of its own
 * uses it (but SoftwareComponent is made as a DeployedComponent over SoftwareComponentImpl); for any other model interface a subclass of the nearest implementation is generated whose
 * remaining members work generically by their names: getX/setX/getXState/setXState of an attribute X
 * (held as text), and getXs/getXs(boolean)/setXs of an association (an AssociationList, loaded from
 * the server on first use) or getX/setX of a one-object association. Those attributes and
 * associations also appear in the object's attribute and association maps.
 */
public final class ModelTypes {
    /**
     * Holds one resolved class per requested type name; an entry is filled on the first newObject
     * call for that name and is never cleared.
     */
    private static final Map<String, Class<?>> CLASSES = new ConcurrentHashMap<String, Class<?>>();
    /**
     * Has entries only for generated classes; hand-written implementations get none, and state()
     * looks up entries by the object's runtime class.
     */
    private static final Map<Class<?>, TypeInfo> INFOS = new ConcurrentHashMap<Class<?>, TypeInfo>();

    private ModelTypes() {
    }

    public static CMetadata newObject(String type) {
        // ConcurrentHashMap.computeIfAbsent runs implementation at most once per name, so a class
        // is generated once even when first calls happen concurrently.
        Class<?> c = CLASSES.computeIfAbsent(type, ModelTypes::implementation);
        try {
            // Needs an accessible no-argument constructor; any reflective failure becomes an
            // unchecked IllegalStateException carrying the type name.
            return (CMetadata) c.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create a metadata object of type " + type, e);
        }
    }

    /**
     * Returns null instead of throwing, so callers can test whether an interface or implementation
     * class exists.
     */
    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static Class<?> implementation(String type) {
        // a software component read from the server is a deployed component (a sub-interface of SoftwareComponent)
        Class<?> iface = load("com.ralnoro.metadata." + (type.equals("SoftwareComponent") ? "DeployedComponent" : type));
        // An unknown name, a class that is not an interface, or an interface outside CMetadata
        // falls back to CMetadataImpl; for example, a name with no matching interface gives a
        // plain CMetadataImpl object.
        if (iface == null || !iface.isInterface() || !CMetadata.class.isAssignableFrom(iface)) {
            return CMetadataImpl.class;
        }
        // The implementation is looked up by the requested name, so SoftwareComponent finds
        // SoftwareComponentImpl, which is then checked against the DeployedComponent interface.
        Class<?> impl = load("com.ralnoro.metadata.impl." + type + "Impl");
        // A concrete implementation of the interface is used as it is, with no generated subclass
        // and no TypeInfo.
        if (impl != null && iface.isAssignableFrom(impl) && !Modifier.isAbstract(impl.getModifiers())) {
            return impl;
        }
        // An abstract same-named implementation that implements the interface becomes the base;
        // otherwise the search climbs the super-interfaces.
        Class<?> base = impl != null && iface.isAssignableFrom(impl) ? impl : nearestImplementation(iface);
        try {
            // Byte Buddy gives precedence to later method() rules, so the abstract Generic
            // accessors go to the genericState field rather than to Members. Every other
            // still-abstract method goes to Members, and the listed concrete methods are wrapped
            // by Maps.
            Class<?> generated = new ByteBuddy().subclass(base).implement(iface, Generic.class)
                    .defineField("genericState", GenericState.class, Visibility.PRIVATE)
                    .method(isAbstract()).intercept(MethodDelegation.to(Members.class))
                    .method(namedOneOf("getAttrs", "getAttrsStates", "getUpdatedAttrs", "getAssocs", "getAssocsWA",
                            "getPopulatedAssocs", "setAttrs", "getMdObjectAssociation", "setMdObjectAssociation",
                            "resetStates").and(not(isAbstract())))
                    .intercept(MethodDelegation.to(Maps.class))
                    .method(namedOneOf("getGenericState", "setGenericState")).intercept(FieldAccessor.ofField("genericState"))
                    .make()
                    .load(ModelTypes.class.getClassLoader(),
                            ClassLoadingStrategy.UsingLookup.of(MethodHandles.privateLookupIn(base, MethodHandles.lookup())))
                    .getLoaded();
            // Registered before the class is returned, so the first instance already finds its
            // TypeInfo when state() builds its GenericState.
            INFOS.put(generated, new TypeInfo(iface, base));
            return generated;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot implement the metadata type " + type, e);
        }
    }

    /** The implementation of the nearest super-interface that has one (breadth first). */
    private static Class<?> nearestImplementation(Class<?> iface) {
        // Breadth first: all parents of one interface are checked before any grandparent, so the
        // nearest level that has an implementation wins.
        ArrayDeque<Class<?>> queue = new ArrayDeque<Class<?>>();
        queue.add(iface);
        while (!queue.isEmpty()) {
            for (Class<?> parent : queue.poll().getInterfaces()) {
                Class<?> impl = load("com.ralnoro.metadata.impl." + parent.getSimpleName() + "Impl");
                // The class must actually implement the parent interface; a same-named class that
                // does not is passed over, and the parent's own parents are queued.
                if (impl != null && parent.isAssignableFrom(impl)) {
                    return impl;
                }
                queue.add(parent);
            }
        }
        return CMetadataImpl.class;
    }

    /** Access to the per-object state of a generated class. */
    public interface Generic {
        /**
         * Backed by the generated genericState field through FieldAccessor; it returns null until
         * state() first runs for the object.
         */
        GenericState getGenericState();

        void setGenericState(GenericState state);
    }

    /**
     * Creates the per-object GenericState lazily on the first generic call, from the TypeInfo
     * registered for the object's runtime class.
     */
    private static GenericState state(Object self) {
        Generic g = (Generic) self;
        if (g.getGenericState() == null) {
            g.setGenericState(new GenericState(INFOS.get(self.getClass())));
        }
        return g.getGenericState();
    }

    /** What a member of a type does, found from its name and signature. */
    private enum Kind { ATTRIBUTE, ATTRIBUTE_STATE, MAX_LENGTH, SET_ATTRIBUTE, SET_ATTRIBUTE_STATE, LIST, ONE, SET_LIST, SET_ONE }

    /**
     * Pairs a member's Kind with the attribute or association name it acts on.
     */
    private static final class Member {
        final Kind kind;
        final String name;

        Member(Kind kind, String name) {
            this.kind = kind;
            this.name = name;
        }
    }

    /** The generic attributes and associations of a generated class. */
    static final class TypeInfo {
        /**
         * Keyed by interface Method; Members looks each call up here and rejects any method it
         * does not find.
         */
        final Map<Method, Member> members = new HashMap<Method, Member>();
        /**
         * Used as ordered name sets, with the name as both key and value. Only plain getters add
         * attributes, and only LIST and ONE getters add associations.
         */
        final Map<String, String> attributes = new LinkedHashMap<String, String>();
        final Map<String, String> associations = new LinkedHashMap<String, String>();

        TypeInfo(Class<?> iface, Class<?> base) {
            Map<String, String> names = new HashMap<String, String>();
            for (Field f : iface.getFields()) {
                if (f.getName().startsWith("ASSOCIATION_") && f.getName().endsWith("_NAME")) {
                    try {
                        // Strips the 12-character ASSOCIATION_ prefix and the 5-character _NAME
                        // suffix, so ASSOCIATION_NOTES_NAME gives the key NOTES, mapped to the
                        // constant's value; a constant that is not a String is skipped by the
                        // catch.
                        names.put(f.getName().substring(12, f.getName().length() - 5), (String) f.get(null));
                    } catch (Exception e) {
                        // not a name constant
                    }
                }
            }
            for (Method m : iface.getMethods()) {
                try {
                    // A method the base implements concretely stays with the base, and only
                    // missing or abstract methods become generic; getMethod sees public methods
                    // only.
                    if (!Modifier.isAbstract(base.getMethod(m.getName(), m.getParameterTypes()).getModifiers())) {
                        continue;
                    }
                } catch (NoSuchMethodException e) {
                    // not implemented by the base: generic
                }
                // A method whose name fits no pattern gets no Member and throws
                // UnsupportedOperationException when called.
                Member member = classify(m, names);
                if (member != null) {
                    members.put(m, member);
                    if (member.kind == Kind.ATTRIBUTE) {
                        attributes.put(member.name, member.name);
                    } else if (member.kind == Kind.LIST || member.kind == Kind.ONE) {
                        associations.put(member.name, member.name);
                    }
                }
            }
        }

        private static Member classify(Method m, Map<String, String> names) {
            String n = m.getName();
            Class<?>[] p = m.getParameterTypes();
            // The order of the tests matters: the state and max-length getters are tested before
            // the plain getter rule, which would otherwise take them as attributes. The length
            // test needs at least one character between get and State, so getState itself (8
            // characters) does not match.
            if (n.startsWith("get") && n.endsWith("State") && p.length == 0 && n.length() > 8) {
                return new Member(Kind.ATTRIBUTE_STATE, n.substring(3, n.length() - 5));
            }
            if (n.startsWith("get") && n.endsWith("MaxLength") && p.length == 0) {
                return new Member(Kind.MAX_LENGTH, n.substring(3, n.length() - 9));
            }
            // Tested before SET_ATTRIBUTE, which would also accept setXState(int) as a
            // one-argument setter.
            if (n.startsWith("set") && n.endsWith("State") && p.length == 1 && p[0] == int.class) {
                return new Member(Kind.SET_ATTRIBUTE_STATE, n.substring(3, n.length() - 5));
            }
            String x = n.substring(Math.min(3, n.length()));
            // Has no parameter-count test, so getXs() and getXs(boolean) both become LIST members
            // of the same association.
            if (n.startsWith("get") && AssociationList.class.isAssignableFrom(m.getReturnType())) {
                return new Member(Kind.LIST, associationName(x, names));
            }
            if (n.startsWith("get") && p.length == 0 && CMetadata.class.isAssignableFrom(m.getReturnType())) {
                return new Member(Kind.ONE, associationName(x, names));
            }
            if (n.startsWith("get") && p.length == 0) {
                return new Member(Kind.ATTRIBUTE, x);
            }
            // Requires at least one parameter, which covers both setXs(list) and setXs(list, int).
            if (n.startsWith("set") && p.length >= 1 && AssociationList.class.isAssignableFrom(p[0])) {
                return new Member(Kind.SET_LIST, associationName(x, names));
            }
            if (n.startsWith("set") && p.length == 1 && CMetadata.class.isAssignableFrom(p[0])) {
                return new Member(Kind.SET_ONE, associationName(x, names));
            }
            // Accepts setX(value) or setX(value, int), where the second form supplies the state.
            if (n.startsWith("set") && (p.length == 1 || p.length == 2 && p[1] == int.class)) {
                return new Member(Kind.SET_ATTRIBUTE, x);
            }
            return null;
        }

        /** The server name of an association from its member name: "Notes", or "AssociatedMachine" for getAssociatedMachines. */
        private static String associationName(String x, Map<String, String> names) {
            // Matching ignores case through the upper-cased key. For example, getNotes gives
            // NOTES; getProperties tries PROPERTIES, then PROPERTY; getAssociatedMachines tries
            // ASSOCIATEDMACHINES, then ASSOCIATEDMACHINE.
            String upper = x.toUpperCase();
            if (names.containsKey(upper)) {
                return names.get(upper);
            }
            if (upper.endsWith("IES") && names.containsKey(upper.substring(0, upper.length() - 3) + "Y")) {
                return names.get(upper.substring(0, upper.length() - 3) + "Y");
            }
            if (upper.endsWith("S") && names.containsKey(upper.substring(0, upper.length() - 1))) {
                return names.get(upper.substring(0, upper.length() - 1));
            }
            // When no constant is found, the member stem itself, for example Notes, is used as the
            // association name.
            return x;
        }
    }

    /** The values, states and lists of the generic attributes and associations of one object. */
    public static final class GenericState {
        final TypeInfo info;
        /**
         * Values are kept as text and converted on each read; a name missing here reads as empty.
         */
        final Map<String, String> values = new HashMap<String, String>();
        final Map<String, Integer> states = new HashMap<String, Integer>();
        final Map<String, AssociationList> lists = new HashMap<String, AssociationList>();

        GenericState(TypeInfo info) {
            this.info = info;
        }

        int state(String name) {
            Integer s = states.get(name);
            return s == null ? 0 : s;
        }

        void setAttribute(MdObjectBaseUtilImpl self, String name, Object value, int state) {
            // A null value is stored as an empty string, and any other value as its String.valueOf
            // text.
            values.put(name, value == null ? "" : String.valueOf(value));
            states.put(name, state);
            // Only states with bit 1 set mark the object changed and add it to the change list:
            // states 1 and 3 do, states 0 and 2 do not.
            if ((state & 1) > 0) {
                self.setState(1);
                self.addElementToChangeList((CMetadata) self);
            }
        }

        AssociationList list(MdObjectBaseUtilImpl self, String name, Boolean goToServer) throws Exception {
            AssociationList list = lists.get(name);
            // TRUE always refetches through getAssociatedObjects, and null fetches only when
            // nothing is cached. FALSE never fetches; with nothing cached, it starts an empty list
            // under this name.
            if (Boolean.TRUE.equals(goToServer) || list == null && goToServer == null) {
                list = self.getAssociatedObjects(name);
            } else if (list == null) {
                list = new AssociationList(name);
            }
            // Every path goes through adopt, so a non-null result has this object as its parent
            // and is cached under the name.
            return adopt(self, name, list);
        }

        AssociationList adopt(MdObjectBaseUtilImpl self, String name, AssociationList list) {
            if (list != null) {
                // A name already on the list is kept, and only a missing one is filled in; the
                // list replaces any list cached under this name.
                if (list.getAssociationName() == null) {
                    list.setAssociationName(name);
                }
                list.setParent((CMetadata) self);
                lists.put(name, list);
            }
            return list;
        }

        Object invoke(MdObjectBaseUtilImpl self, Method m, Object[] args) throws Exception {
            // A method that TypeInfo did not classify has no Member and is rejected here.
            Member member = info.members.get(m);
            if (member == null) {
                throw new UnsupportedOperationException(m.getName() + " of " + self.getCMetadataType());
            }
            String name = member.name;
            switch (member.kind) {
            case ATTRIBUTE:
                // populateAttributes receives the stored state first; then the text is converted
                // to the method's return type.
                self.populateAttributes(state(name));
                return convert(values.get(name), m.getReturnType());
            case ATTRIBUTE_STATE:
                return state(name);
            case MAX_LENGTH:
                return 0;
            case SET_ATTRIBUTE:
                // A one-argument setter records state 1.
                setAttribute(self, name, args[0], args.length > 1 ? (Integer) args[1] : 1);
                return null;
            case SET_ATTRIBUTE_STATE:
                states.put(name, (Integer) args[0]);
                return null;
            case LIST:
                // Only getXs(boolean) passes an argument; getXs() passes null, so the list is
                // fetched only when nothing is cached.
                return list(self, name, args.length > 0 ? (Boolean) args[0] : null);
            case ONE:
                AssociationList one = list(self, name, null);
                // A one-object association is held as a list whose first element is the value, or
                // null when the list is empty.
                return one.isEmpty() ? null : one.get(0);
            case SET_LIST:
                AssociationList list = adopt(self, name, (AssociationList) args[0]);
                int state = args.length > 1 ? (Integer) args[1] : list == null ? 0 : list.getState();
                if (args.length > 1 ? state != 1 : (state & 1) <= 0 && state != 0) {
                    self.setState(1);
                    self.addElementToChangeList((CMetadata) self);
                }
                if (list != null && args.length > 1) {
                    list.setState(state);
                }
                return null;
            default: // SET_ONE
                // FALSE avoids a server fetch: the cached list, or a new empty one, is emptied and
                // refilled.
                AssociationList single = list(self, name, Boolean.FALSE);
                // Iterates a toArray copy so that elements can be removed from the list during the
                // loop.
                for (Object old : single.toArray()) {
                    single.removeElement(old, true);
                }
                // Passing null leaves the association empty.
                if (args[0] != null) {
                    single.add(args[0], true);
                }
                return null;
            }
        }

        /**
         * Empty or missing text reads as zero or false. For example, "12" gives 12 for an int
         * getter, and non-numeric text throws NumberFormatException.
         */
        private static Object convert(String value, Class<?> type) {
            boolean empty = value == null || value.isEmpty();
            if (type == int.class) {
                return empty ? 0 : Integer.parseInt(value);
            } else if (type == double.class) {
                return empty ? 0d : Double.parseDouble(value);
            } else if (type == long.class) {
                return empty ? 0L : Long.parseLong(value);
            } else if (type == boolean.class) {
                // Boolean getters accept "1" as well as "true" in any letter case.
                return !empty && (value.equals("1") || Boolean.parseBoolean(value));
            }
            // Any other return type, such as String, gets the text itself, with null read as an
            // empty string.
            return value == null ? "" : value;
        }
    }

    /** The generic members of a generated class. */
    public static final class Members {
        private Members() {
        }

        @RuntimeType
        public static Object invoke(@This Object self, @Origin Method method, @AllArguments Object[] args) throws Exception {
            // Every generated abstract member arrives here and runs against the object's own
            // GenericState.
            return state(self).invoke((MdObjectBaseUtilImpl) self, method, args);
        }
    }

    /** The attribute and association maps of a generated class: the base's plus the generic ones. */
    public static final class Maps {
        private Maps() {
        }

        @RuntimeType
        @SuppressWarnings("unchecked")
        public static Object invoke(@This Object self, @Origin Method method, @AllArguments Object[] args,
                @SuperCall Callable<?> superCall) throws Exception {
            GenericState s = state(self);
            MdObjectBaseUtilImpl object = (MdObjectBaseUtilImpl) self;
            switch (method.getName()) {
            case "getMdObjectAssociation":
                // Generic associations are served from GenericState without a server fetch; other
                // names go to the base class.
                return s.info.associations.containsKey(args[0]) ? s.list(object, (String) args[0], Boolean.FALSE) : superCall.call();
            case "setMdObjectAssociation":
                AssociationList given = (AssociationList) args[0];
                // Matched by the association name carried on the given list.
                if (s.info.associations.containsKey(given.getAssociationName())) {
                    s.adopt(object, given.getAssociationName(), given);
                    return null;
                }
                return superCall.call();
            case "setAttrs":
                // The base consumes the map first; then only names known as generic attributes are
                // copied, keeping each entry's value and state.
                superCall.call();
                for (Map.Entry<String, MdObjectAttribute> e : ((Map<String, MdObjectAttribute>) args[0]).entrySet()) {
                    if (s.info.attributes.containsKey(e.getKey())) {
                        s.setAttribute(object, e.getKey(), e.getValue().getAttributeValue(), e.getValue().getAttributeState());
                    }
                }
                return null;
            case "resetStates":
                superCall.call();
                // Uses the same rule as the hand-written classes: any nonzero state becomes 2, and
                // 0 stays 0.
                s.states.replaceAll((k, v) -> v != 0 ? 2 : 0);
                for (AssociationList list : s.lists.values()) {
                    list.resetState(1, true);
                }
                return null;
            default:
                // Each remaining method returns a map from the base, and the generic entries are
                // added to that same map.
                Map map = (Map) superCall.call();
                String name = method.getName();
                if (name.equals("getAssocs") || name.equals("getAssocsWA") || name.equals("getPopulatedAssocs")) {
                    for (String a : s.info.associations.keySet()) {
                        // getPopulatedAssocs adds only lists already loaded or adopted; getAssocs
                        // and getAssocsWA add every generic association, with null for any not yet
                        // loaded.
                        if (s.lists.get(a) != null || !name.equals("getPopulatedAssocs")) {
                            map.put(a, s.lists.get(a));
                        }
                    }
                } else {
                    for (String a : s.info.attributes.keySet()) {
                        if (name.equals("getAttrs")) {
                            // getAttrs gives empty text for an attribute that was never set.
                            map.put(a, s.values.containsKey(a) ? s.values.get(a) : "");
                        } else if (name.equals("getAttrsStates")) {
                            map.put(a, s.state(a));
                        } else if (s.state(a) == 1) {
                            map.put(a, s.values.get(a));
                        }
                    }
                }
                return map;
            }
        }
    }
}
